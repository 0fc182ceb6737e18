/*
 * Dagger subcomponent that fills the offline files fragment's injected members from
 * OfflineFilesModule; each FragmentScope binding is created once per instance of this component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.offline_files;

import com.fenvonia.ao.clean_architecture.presentation.di.module.offline_files.OfflineFilesModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.offline_files.OfflineFilesFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = OfflineFilesModule.class)
public interface OfflineFilesComponent {

    void inject(OfflineFilesFragment target);
}
