/*
 * Supplies a FeedbackRepository by resolving six dependencies from their providers: Android
 * Context, FeedbackApi, AuthHolder, ExceptionMapper, ApplicationLogoutExecutor and
 * UserRemovedExecutor. It passes them to RepositoryModule.provideFeedbackRepository. The
 * constructor and create only store the providers. All the work happens in get, which forwards to
 * the static provideFeedbackRepository, and that static method is where the module's result is
 * null-checked.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.FeedbackApi;
import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFeedbackRepositoryFactory implements Factory<FeedbackRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FeedbackApi> apiProvider;

  private final Provider<AuthHolder> authHolderProvider;

  private final Provider<ExceptionMapper> exceptionMapperProvider;

  private final Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider;

  private final Provider<UserRemovedExecutor> userRemovedExecutorProvider;

  /**
   * Holds the seven references for the factory's life; no provider is called here, so a dependency
   * that cannot be built only fails once get runs.
   */
  public RepositoryModule_ProvideFeedbackRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<FeedbackApi> apiProvider,
      Provider<AuthHolder> authHolderProvider, Provider<ExceptionMapper> exceptionMapperProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<UserRemovedExecutor> userRemovedExecutorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.authHolderProvider = authHolderProvider;
    this.exceptionMapperProvider = exceptionMapperProvider;
    this.applicationLogoutExecutorProvider = applicationLogoutExecutorProvider;
    this.userRemovedExecutorProvider = userRemovedExecutorProvider;
  }

  /**
   * Calls all six providers on every invocation, left to right in the order of the module method's
   * parameters, then calls the module method once; two get calls mean twelve provider calls and
   * two module calls unless the providers return cached objects.
   */
  @Override
  public FeedbackRepository get() {
    return provideFeedbackRepository(module, contextProvider.get(), apiProvider.get(), authHolderProvider.get(), exceptionMapperProvider.get(), applicationLogoutExecutorProvider.get(), userRemovedExecutorProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same arguments in the same order.
   */
  public static RepositoryModule_ProvideFeedbackRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<FeedbackApi> apiProvider,
      Provider<AuthHolder> authHolderProvider, Provider<ExceptionMapper> exceptionMapperProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<UserRemovedExecutor> userRemovedExecutorProvider) {
    return new RepositoryModule_ProvideFeedbackRepositoryFactory(module, contextProvider, apiProvider, authHolderProvider, exceptionMapperProvider, applicationLogoutExecutorProvider, userRemovedExecutorProvider);
  }

  /**
   * Throws NullPointerException through checkNotNullFromProvides when the module method returns
   * null, so callers of get never receive null.
   */
  public static FeedbackRepository provideFeedbackRepository(RepositoryModule instance,
      Context context, FeedbackApi api, AuthHolder authHolder, ExceptionMapper exceptionMapper,
      ApplicationLogoutExecutor applicationLogoutExecutor,
      UserRemovedExecutor userRemovedExecutor) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeedbackRepository(context, api, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor));
  }
}
