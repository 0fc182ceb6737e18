/*
 * Supplies a JitsiRepository from six dependencies: Android Context, JitsiApi, AuthHolder,
 * ExceptionMapper, ApplicationLogoutExecutor and UserRemovedExecutor. get resolves each one from
 * its provider and passes them through the static provideJitsiRepository to
 * RepositoryModule.provideJitsiRepository, whose result must not be null. The dependency list and
 * order match the FeedbackRepository factory, with only the API type differing.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.JitsiApi;
import com.fenvonia.ao.clean_architecture.domain.jitsi.JitsiRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideJitsiRepositoryFactory implements Factory<JitsiRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<JitsiApi> apiProvider;

  private final Provider<AuthHolder> authHolderProvider;

  /**
   * Supplies the ExceptionMapper passed as the fourth argument, named mapper in the module method
   * call.
   */
  private final Provider<ExceptionMapper> mapperProvider;

  private final Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider;

  private final Provider<UserRemovedExecutor> userRemovedExecutorProvider;

  /**
   * Stores references only, so constructing the factory resolves nothing.
   */
  public RepositoryModule_ProvideJitsiRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<JitsiApi> apiProvider,
      Provider<AuthHolder> authHolderProvider, Provider<ExceptionMapper> mapperProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<UserRemovedExecutor> userRemovedExecutorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.authHolderProvider = authHolderProvider;
    this.mapperProvider = mapperProvider;
    this.applicationLogoutExecutorProvider = applicationLogoutExecutorProvider;
    this.userRemovedExecutorProvider = userRemovedExecutorProvider;
  }

  /**
   * Six provider calls per invocation, left to right from Context to UserRemovedExecutor, then one
   * module call; a throw from any provider stops the rest from being requested.
   */
  @Override
  public JitsiRepository get() {
    return provideJitsiRepository(module, contextProvider.get(), apiProvider.get(), authHolderProvider.get(), mapperProvider.get(), applicationLogoutExecutorProvider.get(), userRemovedExecutorProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static RepositoryModule_ProvideJitsiRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<JitsiApi> apiProvider,
      Provider<AuthHolder> authHolderProvider, Provider<ExceptionMapper> mapperProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<UserRemovedExecutor> userRemovedExecutorProvider) {
    return new RepositoryModule_ProvideJitsiRepositoryFactory(module, contextProvider, apiProvider, authHolderProvider, mapperProvider, applicationLogoutExecutorProvider, userRemovedExecutorProvider);
  }

  /**
   * Throws NullPointerException via checkNotNullFromProvides when the module method returns null,
   * instead of handing null to the caller.
   */
  public static JitsiRepository provideJitsiRepository(RepositoryModule instance, Context context,
      JitsiApi api, AuthHolder authHolder, ExceptionMapper mapper,
      ApplicationLogoutExecutor applicationLogoutExecutor,
      UserRemovedExecutor userRemovedExecutor) {
    return Preconditions.checkNotNullFromProvides(instance.provideJitsiRepository(context, api, authHolder, mapper, applicationLogoutExecutor, userRemovedExecutor));
  }
}
