/*
 * Assigns an EditRelationshipPresenter taken from the provider to the fragment. The fragment's
 * inject call reaches injectMembers, which asks the provider once per injection.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the package-visible presenter field from the provider.
 */
public final class EditRelationshipFragment_MembersInjector
    implements MembersInjector<EditRelationshipFragment> {
  private final Provider<EditRelationshipPresenter> mPresenterProvider;

  public EditRelationshipFragment_MembersInjector(
      Provider<EditRelationshipPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditRelationshipFragment> create(
      Provider<EditRelationshipPresenter> mPresenterProvider) {
    return new EditRelationshipFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EditRelationshipFragment instance) {
    // Calls get() on each injection, so whether fragments share a presenter depends on the
    // provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(EditRelationshipFragment instance,
      EditRelationshipPresenter mPresenter) {
    // A direct field write, so the fragment's mPresenter can't be private.
    instance.mPresenter = mPresenter;
  }
}
