/*
 * Dagger members injector that fills the fragment's @Inject presenter field from a provider.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelationshipSettingsFragment_MembersInjector implements MembersInjector<RelationshipSettingsFragment> {
  private final Provider<RelationshipSettingsPresenter> mPresenterProvider;

  public RelationshipSettingsFragment_MembersInjector(Provider<RelationshipSettingsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RelationshipSettingsFragment> create(Provider<RelationshipSettingsPresenter> mPresenterProvider) {
    return new RelationshipSettingsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RelationshipSettingsFragment instance) {
    // Each injection asks the provider for a presenter; whether that instance is new or shared
    // depends on the provider.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(RelationshipSettingsFragment instance,
      RelationshipSettingsPresenter mPresenter) {
    // Writes the field directly, which is why mPresenter is package-private rather than private.
    instance.mPresenter = mPresenter;
  }
}
