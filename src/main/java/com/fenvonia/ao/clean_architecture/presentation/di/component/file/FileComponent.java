/*
 * Dagger subcomponent that injects a SaveFileActivity from FileModule and the bindings inherited
 * from its parent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.file;

import com.fenvonia.ao.clean_architecture.presentation.di.module.file.FileModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.file.download.SaveFileActivity;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
        modules =  {
                FileModule.class
        }
)
public interface FileComponent {
    // Sets the activity's @Inject members; run it before the activity reads them.
    void inject(SaveFileActivity activity);
}
