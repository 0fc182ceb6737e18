/*
 * Dagger subcomponent that fills the call activity's injected members from JitsiModule and holds
 * each FragmentScope binding once per instance of this component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.jitsi;

import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.JitsiActivity;
import com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi.JitsiModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = JitsiModule.class)
public interface JitsiComponent {
    
    void inject(JitsiActivity activity);
}
