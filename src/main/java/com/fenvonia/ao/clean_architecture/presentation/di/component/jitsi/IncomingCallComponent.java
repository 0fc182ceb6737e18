/*
 * Dagger subcomponent that injects the incoming-call fragment from IncomingCallModule;
 * FragmentScope bindings are cached for as long as the component instance that performs the
 * injection lives.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.jitsi;

import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.incoming.IncomingCallFragment;
import com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi.IncomingCallModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = IncomingCallModule.class)
public interface IncomingCallComponent {

    void inject(IncomingCallFragment target);
}
