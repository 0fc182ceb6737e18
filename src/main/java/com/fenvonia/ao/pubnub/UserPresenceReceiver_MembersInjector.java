/*
 * Fills UserPresenceReceiver's package-private repository field. injectMembers asks the Provider
 * for a value on each call and assigns it through the static injectRepository, which can also be
 * called directly with a ready repository.
 */
package com.fenvonia.ao.pubnub;

import com.fenvonia.ao.clean_architecture.domain.online_presence.OnlinePresenceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPresenceReceiver_MembersInjector implements MembersInjector<UserPresenceReceiver> {
  private final Provider<OnlinePresenceRepository> repositoryProvider;

  public UserPresenceReceiver_MembersInjector(Provider<OnlinePresenceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UserPresenceReceiver> create(
      Provider<OnlinePresenceRepository> repositoryProvider) {
    return new UserPresenceReceiver_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UserPresenceReceiver instance) {
    // Whether each call gets a new or a shared repository depends on the Provider passed to the
    // constructor.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UserPresenceReceiver instance,
      OnlinePresenceRepository repository) {
    instance.repository = repository;
  }
}
