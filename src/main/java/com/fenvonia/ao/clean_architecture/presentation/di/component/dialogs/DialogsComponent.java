/*
 * Dagger subcomponent that injects an InviteSummaryDialog from DialogsModule and the bindings
 * inherited from its parent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.dialogs;

import com.fenvonia.ao.clean_architecture.presentation.di.module.dialogs.DialogsModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.invite_summary.InviteSummaryDialog;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
        modules =  {
                DialogsModule.class
        }
)
public interface DialogsComponent {
    // Fills the dialog's @Inject members; FragmentScope bindings are shared only within one
    // subcomponent instance.
    void inject(InviteSummaryDialog dialog);
}
