/*
 * Produces ConverseHistoryDeleteEmailDelegatePresenter objects for the Dagger component. The
 * component builds the factory through create, passing the module, a ConverseHistoryInteractor
 * Provider and a Provider of the MessageDeletedEvent subject. On each get, the factory resolves
 * both Providers and passes the results to the module method through the static helper. Because
 * the module method constructs a new presenter each time, every get yields a new presenter. The
 * helper throws if the module returns null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryInteractor;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.email_delete.ConverseHistoryDeleteEmailDelegatePresenter;
import com.fenvonia.ao.eventbus.msgevents.MessageDeletedEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ConverseHistoryDeleteEmailDelegateModule_ProvideConverseHistoryDeleteEmailDelegatePresenterFactory
    implements Factory<ConverseHistoryDeleteEmailDelegatePresenter> {
  private final ConverseHistoryDeleteEmailDelegateModule module;

  /**
   * When this Provider is backed by the unscoped interactor binding, each get also creates a new
   * interactor for the new presenter.
   */
  private final Provider<ConverseHistoryInteractor> converseHistoryInteractorProvider;

  /**
   * Yields the subject the presenter uses for message-deleted events; if this Provider is scoped,
   * all presenters built here share one subject.
   */
  private final Provider<PublishSubject<MessageDeletedEvent>>
      publishSubjectMessageDeletedEventProvider;

  public ConverseHistoryDeleteEmailDelegateModule_ProvideConverseHistoryDeleteEmailDelegatePresenterFactory(
      ConverseHistoryDeleteEmailDelegateModule module,
      Provider<ConverseHistoryInteractor> converseHistoryInteractorProvider,
      Provider<PublishSubject<MessageDeletedEvent>> publishSubjectMessageDeletedEventProvider) {
    this.module = module;
    this.converseHistoryInteractorProvider = converseHistoryInteractorProvider;
    this.publishSubjectMessageDeletedEventProvider = publishSubjectMessageDeletedEventProvider;
  }

  @Override
  public ConverseHistoryDeleteEmailDelegatePresenter get() {
    // The interactor is resolved before the subject, matching the order of the module method's
    // parameters.
    return provideConverseHistoryDeleteEmailDelegatePresenter(
        module,
        converseHistoryInteractorProvider.get(),
        publishSubjectMessageDeletedEventProvider.get());
  }

  /**
   * create takes the same arguments in the same order as the constructor.
   */
  public static ConverseHistoryDeleteEmailDelegateModule_ProvideConverseHistoryDeleteEmailDelegatePresenterFactory
      create(
          ConverseHistoryDeleteEmailDelegateModule module,
          Provider<ConverseHistoryInteractor> converseHistoryInteractorProvider,
          Provider<PublishSubject<MessageDeletedEvent>> publishSubjectMessageDeletedEventProvider) {
    return new ConverseHistoryDeleteEmailDelegateModule_ProvideConverseHistoryDeleteEmailDelegatePresenterFactory(
        module, converseHistoryInteractorProvider, publishSubjectMessageDeletedEventProvider);
  }

  public static ConverseHistoryDeleteEmailDelegatePresenter
      provideConverseHistoryDeleteEmailDelegatePresenter(
          ConverseHistoryDeleteEmailDelegateModule instance,
          ConverseHistoryInteractor converseHistoryInteractor,
          PublishSubject<MessageDeletedEvent> messageDeletedSubject) {
    // Guards against a null presenter from the module by throwing NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideConverseHistoryDeleteEmailDelegatePresenter(
            converseHistoryInteractor, messageDeletedSubject));
  }
}
