/*
 * Produces an EmailSignaturePresenter by pulling an interactor and a PublishSubject of
 * UserInfoEvent from two providers and passing both to
 * EmailSignatureModule.provideEmailSignaturePresenter. The module instance and providers are fixed
 * at construction and nothing else is stored, so every get() builds a fresh presenter around
 * whatever its providers return at that moment.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.email_signature;

import com.fenvonia.ao.clean_architecture.domain.email_signature.EmailSignatureInteractor;
import com.fenvonia.ao.clean_architecture.presentation.email_signature.EmailSignaturePresenter;
import com.fenvonia.ao.eventbus.userevents.UserInfoEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class EmailSignatureModule_ProvideEmailSignaturePresenterFactory implements Factory<EmailSignaturePresenter> {
  private final EmailSignatureModule module;

  private final Provider<EmailSignatureInteractor> emailSignatureInteractorProvider;

  /**
   * Whether the presenter shares one subject with other consumers depends on this provider
   * returning the same PublishSubject each time; this factory does not cache it.
   */
  private final Provider<PublishSubject<UserInfoEvent>> userInfoEventPublishSubjectProvider;

  public EmailSignatureModule_ProvideEmailSignaturePresenterFactory(EmailSignatureModule module,
      Provider<EmailSignatureInteractor> emailSignatureInteractorProvider,
      Provider<PublishSubject<UserInfoEvent>> userInfoEventPublishSubjectProvider) {
    this.module = module;
    this.emailSignatureInteractorProvider = emailSignatureInteractorProvider;
    this.userInfoEventPublishSubjectProvider = userInfoEventPublishSubjectProvider;
  }

  @Override
  public EmailSignaturePresenter get() {
    // Java evaluates the arguments left to right, so the interactor is fetched before the subject.
    return provideEmailSignaturePresenter(module, emailSignatureInteractorProvider.get(), userInfoEventPublishSubjectProvider.get());
  }

  public static EmailSignatureModule_ProvideEmailSignaturePresenterFactory create(
      EmailSignatureModule module, Provider<EmailSignatureInteractor> emailSignatureInteractorProvider,
      Provider<PublishSubject<UserInfoEvent>> userInfoEventPublishSubjectProvider) {
    return new EmailSignatureModule_ProvideEmailSignaturePresenterFactory(module, emailSignatureInteractorProvider, userInfoEventPublishSubjectProvider);
  }

  public static EmailSignaturePresenter provideEmailSignaturePresenter(
      EmailSignatureModule instance, EmailSignatureInteractor emailSignatureInteractor,
      PublishSubject<UserInfoEvent> publishSubject) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // caller never receives a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideEmailSignaturePresenter(emailSignatureInteractor, publishSubject));
  }
}
