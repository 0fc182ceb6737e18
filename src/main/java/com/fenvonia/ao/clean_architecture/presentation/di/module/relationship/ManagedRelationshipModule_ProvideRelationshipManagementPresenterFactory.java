/*
 * Dagger factory for EditRelationshipPresenter. It keeps the module together with providers for
 * the managed-relationship interactor and the ResourceManager. get() resolves both providers and
 * passes them to the module's provideRelationshipManagementPresenter. The static create() builds
 * the factory, and the static provide method builds a presenter directly. Either route ends in the
 * same null check on the module's result.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.relationship;

import com.fenvonia.ao.clean_architecture.domain.relationship.managed_relationship.ManagedRelationshipInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.EditRelationshipPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagedRelationshipModule_ProvideRelationshipManagementPresenterFactory implements Factory<EditRelationshipPresenter> {
  private final ManagedRelationshipModule module;

  private final Provider<ManagedRelationshipInteractor> managedRelationshipInteractorProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  public ManagedRelationshipModule_ProvideRelationshipManagementPresenterFactory(
      ManagedRelationshipModule module,
      Provider<ManagedRelationshipInteractor> managedRelationshipInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.managedRelationshipInteractorProvider = managedRelationshipInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  /**
   * Asks the interactor provider, then the resource manager provider, on every call, and returns a
   * new presenter. The factory caches nothing between calls.
   */
  @Override
  public EditRelationshipPresenter get() {
    return provideRelationshipManagementPresenter(
        module, managedRelationshipInteractorProvider.get(), resourceManagerProvider.get());
  }

  /**
   * Only stores the providers; nothing is requested from them until get() runs.
   */
  public static ManagedRelationshipModule_ProvideRelationshipManagementPresenterFactory
  create(
      ManagedRelationshipModule module,
      Provider<ManagedRelationshipInteractor> managedRelationshipInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new ManagedRelationshipModule_ProvideRelationshipManagementPresenterFactory(
        module, managedRelationshipInteractorProvider, resourceManagerProvider);
  }

  public static EditRelationshipPresenter provideRelationshipManagementPresenter(
      ManagedRelationshipModule module,
      ManagedRelationshipInteractor managedRelationshipInteractor,
      ResourceManager resourceManager) {
    // If the module method returns null, this throws rather than passing null on to the caller.
    return Preconditions.checkNotNullFromProvides(
        module.provideRelationshipManagementPresenter(managedRelationshipInteractor, resourceManager));
  }
}
