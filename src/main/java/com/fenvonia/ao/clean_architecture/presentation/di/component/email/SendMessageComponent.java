/*
 * Dagger subcomponent that injects a SendMessageFragment from SendMessageModule and the bindings
 * inherited from its parent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.email;

import com.fenvonia.ao.clean_architecture.presentation.di.module.email.SendMessageModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.email.SendMessageFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
        modules =  {
                SendMessageModule.class
        }
)
public interface SendMessageComponent {
    // Fills the fragment's @Inject members; FragmentScope bindings are shared only within one
    // subcomponent instance.
    void inject(SendMessageFragment fragment);
}
