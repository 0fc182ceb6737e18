/*
 * Dagger module for the registration screen. It builds RegistrationInteractorImpl from a
 * UserRepository and a RegistrationRepository and binds it as RegistrationInteractor. The
 * presenter method takes that interactor along with ResourceManager, Router and a PublishSubject
 * of UserInfoEvent. Both bindings carry @FragmentScope, so within one such component the presenter
 * shares its interactor with every other consumer of that binding.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.registration;

import com.fenvonia.ao.clean_architecture.data.registration.RegistrationRepository;
import com.fenvonia.ao.clean_architecture.domain.registration.RegistrationInteractor;
import com.fenvonia.ao.clean_architecture.domain.registration.RegistrationInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.registration.RegistrationPresenter;
import com.fenvonia.ao.eventbus.userevents.UserInfoEvent;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@dagger.Module
public class RegistrationModule {

    @FragmentScope
    @Provides
    RegistrationPresenter provideRegistrationPresenter(ResourceManager resourceManager,
                                                       Router router,
                                                       RegistrationInteractor registrationInteractor,
                                                       PublishSubject<UserInfoEvent> userInfoPublishSubject) {
        return new RegistrationPresenter(resourceManager, router, registrationInteractor, userInfoPublishSubject);
    }

    @FragmentScope
    @Provides
    RegistrationInteractor provideRegistrationInteractor(UserRepository userRepository,
                                                                RegistrationRepository registrationRepository) {
        return new RegistrationInteractorImpl(userRepository, registrationRepository);
    }
}
