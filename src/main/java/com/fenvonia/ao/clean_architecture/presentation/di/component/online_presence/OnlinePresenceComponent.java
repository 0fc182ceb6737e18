/*
 * Dagger subcomponent that injects the user presence receiver from OnlinePresenceModule and keeps
 * each OnlinePresenceScope binding as a single instance for the life of this component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.online_presence;

import com.fenvonia.ao.clean_architecture.presentation.di.module.online_presence.OnlinePresenceModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.OnlinePresenceScope;
import com.fenvonia.ao.pubnub.UserPresenceReceiver;

import dagger.Subcomponent;

@OnlinePresenceScope
@Subcomponent(modules = OnlinePresenceModule.class)
public interface OnlinePresenceComponent {

    void inject(UserPresenceReceiver target);
}
