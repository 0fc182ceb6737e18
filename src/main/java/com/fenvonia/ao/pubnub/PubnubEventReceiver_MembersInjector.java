/*
 * Dagger MembersInjector for PubnubEventReceiver: injectMembers takes one repository from the
 * Provider on each call and hands it to the static injectRepository, which writes the receiver's
 * package-private field directly, so this class must stay in that package.
 */
package com.fenvonia.ao.pubnub;

import com.fenvonia.ao.clean_architecture.domain.pubnub_event.PubnubEventRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PubnubEventReceiver_MembersInjector implements MembersInjector<PubnubEventReceiver> {
  private final Provider<PubnubEventRepository> repositoryProvider;

  public PubnubEventReceiver_MembersInjector(Provider<PubnubEventRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<PubnubEventReceiver> create(
      Provider<PubnubEventRepository> repositoryProvider) {
    return new PubnubEventReceiver_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(PubnubEventReceiver instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(PubnubEventReceiver instance, PubnubEventRepository repository) {
    instance.repository = repository;
  }
}
