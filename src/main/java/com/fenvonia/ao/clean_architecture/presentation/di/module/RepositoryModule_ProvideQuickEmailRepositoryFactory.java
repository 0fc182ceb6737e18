/*
 * Supplies a QuickEmailRepository by calling RepositoryModule.provideQuickEmailRepository with six
 * dependencies. These are a Context, an AuthHolder, an ExceptionMapper, an
 * ApplicationLogoutExecutor, a QuickEmailApi and a UserRemovedExecutor, each held as a provider.
 * get() resolves all six in argument order on every call and passes them to the static
 * provideQuickEmailRepository. That method delegates to the module and throws a
 * NullPointerException on a null result. Nothing is cached here.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.QuickEmailApi;
import com.fenvonia.ao.clean_architecture.domain.quick_email.QuickEmailRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideQuickEmailRepositoryFactory implements Factory<QuickEmailRepository> {
  /**
   * Module whose provideQuickEmailRepository builds the result; held by reference and shared
   * across every get() call.
   */
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthHolder> authHolderProvider;

  private final Provider<ExceptionMapper> exceptionMapperProvider;

  private final Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider;

  private final Provider<QuickEmailApi> quickEmailApiProvider;

  private final Provider<UserRemovedExecutor> userRemovedExecutorProvider;

  /**
   * Only stores references; providers are not called or null-checked here, so a null one fails
   * with a NullPointerException at the first get().
   */
  public RepositoryModule_ProvideQuickEmailRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<AuthHolder> authHolderProvider,
      Provider<ExceptionMapper> exceptionMapperProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<QuickEmailApi> quickEmailApiProvider,
      Provider<UserRemovedExecutor> userRemovedExecutorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authHolderProvider = authHolderProvider;
    this.exceptionMapperProvider = exceptionMapperProvider;
    this.applicationLogoutExecutorProvider = applicationLogoutExecutorProvider;
    this.quickEmailApiProvider = quickEmailApiProvider;
    this.userRemovedExecutorProvider = userRemovedExecutorProvider;
  }

  @Override
  public QuickEmailRepository get() {
    // The argument order here follows the module method's parameter order, with the API placed
    // after the logout executor, not beside the Context; each provider is resolved anew on every
    // call.
    return provideQuickEmailRepository(module, contextProvider.get(), authHolderProvider.get(), exceptionMapperProvider.get(), applicationLogoutExecutorProvider.get(), quickEmailApiProvider.get(), userRemovedExecutorProvider.get());
  }

  /**
   * Static entry point that behaves exactly like the constructor.
   */
  public static RepositoryModule_ProvideQuickEmailRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<AuthHolder> authHolderProvider,
      Provider<ExceptionMapper> exceptionMapperProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<QuickEmailApi> quickEmailApiProvider,
      Provider<UserRemovedExecutor> userRemovedExecutorProvider) {
    return new RepositoryModule_ProvideQuickEmailRepositoryFactory(module, contextProvider, authHolderProvider, exceptionMapperProvider, applicationLogoutExecutorProvider, quickEmailApiProvider, userRemovedExecutorProvider);
  }

  public static QuickEmailRepository provideQuickEmailRepository(RepositoryModule instance,
      Context context, AuthHolder authHolder, ExceptionMapper exceptionMapper,
      ApplicationLogoutExecutor applicationLogoutExecutor, QuickEmailApi quickEmailApi,
      UserRemovedExecutor userRemovedExecutor) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // injected classes never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideQuickEmailRepository(context, authHolder, exceptionMapper, applicationLogoutExecutor, quickEmailApi, userRemovedExecutor));
  }
}
