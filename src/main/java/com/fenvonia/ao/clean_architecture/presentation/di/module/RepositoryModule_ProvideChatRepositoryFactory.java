/*
 * Builds ChatRepository from five dependencies, each held as a separate Provider. get() resolves
 * all five in constructor order: context, auth holder, exception mapper, logout executor and
 * user-removed executor. It then hands them with the module to the static helper, which calls
 * RepositoryModule.provideChatRepository and rejects a null result through Dagger's null check.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.domain.chat.ChatRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideChatRepositoryFactory implements Factory<ChatRepository> {
  private final RepositoryModule module;

  /**
   * Each field is resolved only when get() runs, so the dependencies are not required to exist
   * when the factory is constructed.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthHolder> authHolderProvider;

  private final Provider<ExceptionMapper> exceptionMapperProvider;

  private final Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider;

  private final Provider<UserRemovedExecutor> userRemovedExecutorProvider;

  public RepositoryModule_ProvideChatRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<AuthHolder> authHolderProvider,
      Provider<ExceptionMapper> exceptionMapperProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<UserRemovedExecutor> userRemovedExecutorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authHolderProvider = authHolderProvider;
    this.exceptionMapperProvider = exceptionMapperProvider;
    this.applicationLogoutExecutorProvider = applicationLogoutExecutorProvider;
    this.userRemovedExecutorProvider = userRemovedExecutorProvider;
  }

  /**
   * All five providers are queried on each call. Scoped bindings among them return their shared
   * instance, while unscoped ones may yield a new object every time.
   */
  @Override
  public ChatRepository get() {
    return provideChatRepository(module, contextProvider.get(), authHolderProvider.get(), exceptionMapperProvider.get(), applicationLogoutExecutorProvider.get(), userRemovedExecutorProvider.get());
  }

  public static RepositoryModule_ProvideChatRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<AuthHolder> authHolderProvider,
      Provider<ExceptionMapper> exceptionMapperProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<UserRemovedExecutor> userRemovedExecutorProvider) {
    return new RepositoryModule_ProvideChatRepositoryFactory(module, contextProvider, authHolderProvider, exceptionMapperProvider, applicationLogoutExecutorProvider, userRemovedExecutorProvider);
  }

  /**
   * Lets a component pass already-resolved dependencies straight in, bypassing the provider
   * fields; the null check still applies to the returned repository.
   */
  public static ChatRepository provideChatRepository(RepositoryModule instance, Context context,
      AuthHolder authHolder, ExceptionMapper exceptionMapper,
      ApplicationLogoutExecutor applicationLogoutExecutor,
      UserRemovedExecutor userRemovedExecutor) {
    return Preconditions.checkNotNullFromProvides(instance.provideChatRepository(context, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor));
  }
}
