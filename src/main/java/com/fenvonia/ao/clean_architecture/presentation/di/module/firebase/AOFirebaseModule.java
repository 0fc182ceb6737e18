/*
 * Dagger module that wires the Firebase screen: it builds an AOFirebaseInteractorImpl from a
 * Firebase repository and a relationship repository, then wraps that interactor in an
 * AOFirebasePresenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.firebase;

import com.fenvonia.ao.clean_architecture.data.firebase.AOFirebaseRepository;
import com.fenvonia.ao.clean_architecture.domain.firebase.AOFirebaseInteractor;
import com.fenvonia.ao.clean_architecture.domain.firebase.AOFirebaseInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.AOFirebaseScope;
import com.fenvonia.ao.firebase.AOFirebasePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class AOFirebaseModule {

    /**
     * Because of AOFirebaseScope, a component carrying that scope hands out one presenter for as
     * long as the component lives.
     */
    @AOFirebaseScope
    @Provides
    AOFirebasePresenter provideAOFirebasePresenter(AOFirebaseInteractor aoFirebaseInteractor){
        return new AOFirebasePresenter(aoFirebaseInteractor);
    }

    /**
     * Returns the interface type, so the presenter above depends on AOFirebaseInteractor rather
     * than on the Impl class.
     */
    @AOFirebaseScope
    @Provides
    AOFirebaseInteractor provideAOFirebaseInteractor(AOFirebaseRepository aoFirebaseRepository, RelationshipRepository relationshipRepository) {
        return new AOFirebaseInteractorImpl(aoFirebaseRepository, relationshipRepository);
    }

}
