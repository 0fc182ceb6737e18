/*
 * Dagger module that builds the incoming-call presenter from the ResourceManager the component
 * supplies; the fragment scope marker lets a component with that scope reuse one instance.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi;

import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.incoming.IncomingCallPresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;

import dagger.Provides;

@dagger.Module
public class IncomingCallModule {

    @FragmentScope
    @Provides
    IncomingCallPresenter provideVaultPresenter(ResourceManager resourceManager){
        return new IncomingCallPresenter(resourceManager);
    }
}
