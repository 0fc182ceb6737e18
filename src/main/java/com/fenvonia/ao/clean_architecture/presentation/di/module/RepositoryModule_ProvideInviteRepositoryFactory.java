/*
 * Supplies an InviteRepository built from seven dependencies: Android Context, AuthHolder,
 * ExceptionMapper, InviteApi, UserShortNameCreator, ApplicationLogoutExecutor and
 * UserRemovedExecutor. The factory stores their providers. Only get resolves them, passing them to
 * RepositoryModule.provideInviteRepository through the static provideInviteRepository, which
 * rejects a null result. Unlike the FeedbackRepository and JitsiRepository factories, the API
 * argument comes after AuthHolder and ExceptionMapper, and a UserShortNameCreator is added.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.InviteApi;
import com.fenvonia.ao.clean_architecture.data.util.UserShortNameCreator;
import com.fenvonia.ao.clean_architecture.domain.invite.InviteRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideInviteRepositoryFactory implements Factory<InviteRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthHolder> authHolderProvider;

  private final Provider<ExceptionMapper> exceptionMapperProvider;

  private final Provider<InviteApi> inviteApiProvider;

  private final Provider<UserShortNameCreator> userShortNameCreatorProvider;

  private final Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider;

  private final Provider<UserRemovedExecutor> userRemovedExecutorProvider;

  /**
   * Assignment only; a provider that would fail surfaces on the first get, not here.
   */
  public RepositoryModule_ProvideInviteRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<AuthHolder> authHolderProvider,
      Provider<ExceptionMapper> exceptionMapperProvider, Provider<InviteApi> inviteApiProvider,
      Provider<UserShortNameCreator> userShortNameCreatorProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<UserRemovedExecutor> userRemovedExecutorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authHolderProvider = authHolderProvider;
    this.exceptionMapperProvider = exceptionMapperProvider;
    this.inviteApiProvider = inviteApiProvider;
    this.userShortNameCreatorProvider = userShortNameCreatorProvider;
    this.applicationLogoutExecutorProvider = applicationLogoutExecutorProvider;
    this.userRemovedExecutorProvider = userRemovedExecutorProvider;
  }

  /**
   * Every call asks all seven providers again in parameter order, Context first and
   * UserRemovedExecutor last, then calls the module method; three get calls make twenty-one
   * provider calls unless those providers cache.
   */
  @Override
  public InviteRepository get() {
    return provideInviteRepository(module, contextProvider.get(), authHolderProvider.get(), exceptionMapperProvider.get(), inviteApiProvider.get(), userShortNameCreatorProvider.get(), applicationLogoutExecutorProvider.get(), userRemovedExecutorProvider.get());
  }

  /**
   * Static counterpart of the constructor with an identical parameter list.
   */
  public static RepositoryModule_ProvideInviteRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<AuthHolder> authHolderProvider,
      Provider<ExceptionMapper> exceptionMapperProvider, Provider<InviteApi> inviteApiProvider,
      Provider<UserShortNameCreator> userShortNameCreatorProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<UserRemovedExecutor> userRemovedExecutorProvider) {
    return new RepositoryModule_ProvideInviteRepositoryFactory(module, contextProvider, authHolderProvider, exceptionMapperProvider, inviteApiProvider, userShortNameCreatorProvider, applicationLogoutExecutorProvider, userRemovedExecutorProvider);
  }

  /**
   * Usable directly with already-built dependencies; checkNotNullFromProvides throws
   * NullPointerException if the module returns null, so this method never returns null.
   */
  public static InviteRepository provideInviteRepository(RepositoryModule instance, Context context,
      AuthHolder authHolder, ExceptionMapper exceptionMapper, InviteApi inviteApi,
      UserShortNameCreator userShortNameCreator,
      ApplicationLogoutExecutor applicationLogoutExecutor,
      UserRemovedExecutor userRemovedExecutor) {
    return Preconditions.checkNotNullFromProvides(instance.provideInviteRepository(context, authHolder, exceptionMapper, inviteApi, userShortNameCreator, applicationLogoutExecutor, userRemovedExecutor));
  }
}
