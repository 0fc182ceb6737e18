/*
 * Dagger subcomponent that injects the event receiver from PubnubEventModule; it uses the same
 * scope annotation as OnlinePresenceComponent, yet each component instance holds its own scoped
 * objects.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.pubnub_event;

import com.fenvonia.ao.clean_architecture.presentation.di.module.pubnub_event.PubnubEventModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.OnlinePresenceScope;
import com.fenvonia.ao.pubnub.PubnubEventReceiver;

import dagger.Subcomponent;

@OnlinePresenceScope
@Subcomponent(modules = PubnubEventModule.class)
public interface PubnubEventComponent {

    void inject(PubnubEventReceiver target);
}
