/*
 * Dagger factory that yields AOFirebaseInteractor values. create stores the module and the two
 * repository providers, and get resolves both repositories on each call before passing them to the
 * module's provides method. The static provideAOFirebaseInteractor performs the same construction
 * for callers that already hold the arguments, and it rejects a null result.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.firebase;

import com.fenvonia.ao.clean_architecture.data.firebase.AOFirebaseRepository;
import com.fenvonia.ao.clean_architecture.domain.firebase.AOFirebaseInteractor;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AOFirebaseModule_ProvideAOFirebaseInteractorFactory
    implements Factory<AOFirebaseInteractor> {
  /**
   * Module whose provideAOFirebaseInteractor does the construction; it is held so get can call it
   * on every request.
   */
  private final AOFirebaseModule module;

  private final Provider<AOFirebaseRepository> aoFirebaseRepositoryProvider;

  private final Provider<RelationshipRepository> relationshipRepositoryProvider;

  public AOFirebaseModule_ProvideAOFirebaseInteractorFactory(
      AOFirebaseModule module,
      Provider<AOFirebaseRepository> aoFirebaseRepositoryProvider,
      Provider<RelationshipRepository> relationshipRepositoryProvider) {
    this.module = module;
    this.aoFirebaseRepositoryProvider = aoFirebaseRepositoryProvider;
    this.relationshipRepositoryProvider = relationshipRepositoryProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the Firebase repository is resolved before the
   * relationship repository. The factory caches nothing, so each call builds a new interactor
   * unless the caller caches it.
   */
  @Override
  public AOFirebaseInteractor get() {
    return provideAOFirebaseInteractor(
        module, aoFirebaseRepositoryProvider.get(), relationshipRepositoryProvider.get());
  }

  public static AOFirebaseModule_ProvideAOFirebaseInteractorFactory create(
      AOFirebaseModule module,
      Provider<AOFirebaseRepository> aoFirebaseRepositoryProvider,
      Provider<RelationshipRepository> relationshipRepositoryProvider) {
    return new AOFirebaseModule_ProvideAOFirebaseInteractorFactory(
        module, aoFirebaseRepositoryProvider, relationshipRepositoryProvider);
  }

  public static AOFirebaseInteractor provideAOFirebaseInteractor(
      AOFirebaseModule instance,
      AOFirebaseRepository aoFirebaseRepository,
      RelationshipRepository relationshipRepository) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // interactor fails here rather than further down.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAOFirebaseInteractor(aoFirebaseRepository, relationshipRepository));
  }
}
