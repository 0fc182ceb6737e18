/*
 * Supplies the two objects the email-signature screen needs: an EmailSignatureInteractor built
 * over the UserRepository, and an EmailSignaturePresenter that receives that interactor plus a
 * PublishSubject of UserInfoEvent. Both provider methods carry FragmentScope.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.email_signature;

import com.fenvonia.ao.clean_architecture.domain.email_signature.EmailSignatureInteractor;
import com.fenvonia.ao.clean_architecture.domain.email_signature.EmailSignatureInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.email_signature.EmailSignaturePresenter;
import com.fenvonia.ao.eventbus.userevents.UserInfoEvent;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@dagger.Module
public class EmailSignatureModule {

    /**
     * The interactor argument here is satisfied by provideEmailSignatureInteractor below, so the
     * presenter ends up depending on the same UserRepository binding.
     */
    @FragmentScope
    @Provides
    EmailSignaturePresenter provideEmailSignaturePresenter(EmailSignatureInteractor emailSignatureInteractor,
                                                           PublishSubject<UserInfoEvent> publishSubject) {
        return new EmailSignaturePresenter(emailSignatureInteractor, publishSubject);
    }

    @FragmentScope
    @Provides
    EmailSignatureInteractor provideEmailSignatureInteractor(UserRepository userRepository) {
        return new EmailSignatureInteractorImpl(userRepository);
    }
}
