/*
 * Adapts DialogsModule.provideInviteSummaryPresenter to Dagger's Factory interface. The factory
 * holds the module and a ResourceManager provider. get() pulls a ResourceManager and hands both to
 * the static helper, which invokes the module method and checks its result for null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.dialogs;

import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.invite_summary.InviteSummaryPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DialogsModule_ProvideInviteSummaryPresenterFactory implements Factory<InviteSummaryPresenter> {
  private final DialogsModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  public DialogsModule_ProvideInviteSummaryPresenterFactory(
      DialogsModule module, Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public InviteSummaryPresenter get() {
    // Nothing is cached here, so each call fetches the ResourceManager again and asks the module
    // for a new presenter.
    return provideInviteSummaryPresenter(module, resourceManagerProvider.get());
  }

  public static DialogsModule_ProvideInviteSummaryPresenterFactory create(
      DialogsModule module, Provider<ResourceManager> resourceManagerProvider) {
    return new DialogsModule_ProvideInviteSummaryPresenterFactory(module, resourceManagerProvider);
  }

  public static InviteSummaryPresenter provideInviteSummaryPresenter(
      DialogsModule instance, ResourceManager resourceManager) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null,
    // because the binding is not marked @Nullable.
    return Preconditions.checkNotNullFromProvides(
        instance.provideInviteSummaryPresenter(resourceManager));
  }
}
