/*
 * Exposes EmailEncryptionModule.provideEmailEncryptionPresenter through Dagger's Factory
 * interface. The factory stores the module and a ResourceManager provider. get() resolves the
 * provider, then the static helper calls the module and checks the result for null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.email_encryption;

import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.EmailEncryptionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmailEncryptionModule_ProvideEmailEncryptionPresenterFactory implements Factory<EmailEncryptionPresenter> {
  private final EmailEncryptionModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  public EmailEncryptionModule_ProvideEmailEncryptionPresenterFactory(
      EmailEncryptionModule module, Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public EmailEncryptionPresenter get() {
    // The factory keeps no instance, so the ResourceManager is fetched on every call and each call
    // produces a new presenter.
    return provideEmailEncryptionPresenter(module, resourceManagerProvider.get());
  }

  /**
   * create() takes the same two arguments as the constructor and does nothing beyond calling it.
   */
  public static EmailEncryptionModule_ProvideEmailEncryptionPresenterFactory create(
      EmailEncryptionModule module, Provider<ResourceManager> resourceManagerProvider) {
    return new EmailEncryptionModule_ProvideEmailEncryptionPresenterFactory(module, resourceManagerProvider);
  }

  public static EmailEncryptionPresenter provideEmailEncryptionPresenter(
      EmailEncryptionModule instance, ResourceManager resourceManager) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null presenter never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(
        instance.provideEmailEncryptionPresenter(resourceManager));
  }
}
