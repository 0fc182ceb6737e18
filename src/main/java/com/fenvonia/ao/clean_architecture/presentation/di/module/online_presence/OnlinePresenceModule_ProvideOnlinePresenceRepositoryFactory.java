/*
 * Builds OnlinePresenceRepository instances by taking a UserRelationshipDataSource from its
 * provider and passing it to OnlinePresenceModule's provides method. The instance method get() is
 * one route in; callers that already hold a data source can use the static
 * provideOnlinePresenceRepository and skip the provider. Both routes end in the same null check.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.online_presence;

import com.fenvonia.ao.clean_architecture.domain.data_source.UserRelationshipDataSource;
import com.fenvonia.ao.clean_architecture.domain.online_presence.OnlinePresenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnlinePresenceModule_ProvideOnlinePresenceRepositoryFactory implements Factory<OnlinePresenceRepository> {
  private final OnlinePresenceModule module;

  private final Provider<UserRelationshipDataSource> userRelationshipDataSourceProvider;

  public OnlinePresenceModule_ProvideOnlinePresenceRepositoryFactory(
      OnlinePresenceModule module,
      Provider<UserRelationshipDataSource> userRelationshipDataSourceProvider) {
    this.module = module;
    this.userRelationshipDataSourceProvider = userRelationshipDataSourceProvider;
  }

  /**
   * Nothing is cached here: each get() asks the provider for a data source again and runs the
   * module method again, so it returns a new repository each time.
   */
  @Override
  public OnlinePresenceRepository get() {
    return provideOnlinePresenceRepository(module, userRelationshipDataSourceProvider.get());
  }

  public static OnlinePresenceModule_ProvideOnlinePresenceRepositoryFactory create(
      OnlinePresenceModule module,
      Provider<UserRelationshipDataSource> userRelationshipDataSourceProvider) {
    return new OnlinePresenceModule_ProvideOnlinePresenceRepositoryFactory(
        module, userRelationshipDataSourceProvider);
  }

  public static OnlinePresenceRepository provideOnlinePresenceRepository(
      OnlinePresenceModule instance, UserRelationshipDataSource userRelationshipDataSource) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null,
    // because the binding is not marked @Nullable.
    return Preconditions.checkNotNullFromProvides(
        instance.provideOnlinePresenceRepository(userRelationshipDataSource));
  }
}
