/*
 * Binds OnlinePresenceRepository in the Dagger graph by wrapping a UserRelationshipDataSource in
 * OnlinePresenceRepositoryImpl; the graph must also bind that data source.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.online_presence;

import com.fenvonia.ao.clean_architecture.data.online_presence.OnlinePresenceRepositoryImpl;
import com.fenvonia.ao.clean_architecture.domain.data_source.UserRelationshipDataSource;
import com.fenvonia.ao.clean_architecture.domain.online_presence.OnlinePresenceRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.OnlinePresenceScope;

import dagger.Module;
import dagger.Provides;

@Module
public class OnlinePresenceModule {

    @Provides
    @OnlinePresenceScope
    OnlinePresenceRepository provideOnlinePresenceRepository(UserRelationshipDataSource userRelationshipDataSource) {
        return new OnlinePresenceRepositoryImpl(userRelationshipDataSource);
    }

}
