/*
 * Supplies a ManagedRelationshipRepository to the dependency graph by implementing Dagger's
 * Factory interface over RepositoryModule. The constructor or create stores the module and six
 * providers. Each get() call resolves all six providers in argument order and passes the values to
 * the static provideManagedRelationshipRepository. That method calls the module's method of the
 * same name and rejects a null result. Nothing is cached here, so every get() runs the module
 * method again.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.ManageRelationshipApi;
import com.fenvonia.ao.clean_architecture.domain.relationship.ManagedRelationshipRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideManagedRelationshipRepositoryFactory implements Factory<ManagedRelationshipRepository> {
  /**
   * Module whose provideManagedRelationshipRepository builds the result; only the reference is
   * stored, so any state the module keeps is shared by every get() call.
   */
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ManageRelationshipApi> apiProvider;

  private final Provider<AuthHolder> authHolderProvider;

  private final Provider<ExceptionMapper> mapperProvider;

  private final Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider;

  private final Provider<UserRemovedExecutor> userRemovedExecutorProvider;

  /**
   * Only stores references: no provider is called and none is null-checked here, so a null
   * provider surfaces as a NullPointerException at the first get(), not at construction.
   */
  public RepositoryModule_ProvideManagedRelationshipRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<ManageRelationshipApi> apiProvider,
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

  @Override
  public ManagedRelationshipRepository get() {
    // Providers are resolved lazily on each call, left to right as written; if one throws, the
    // call stops before the module method runs.
    return provideManagedRelationshipRepository(module, contextProvider.get(), apiProvider.get(), authHolderProvider.get(), mapperProvider.get(), applicationLogoutExecutorProvider.get(), userRemovedExecutorProvider.get());
  }

  /**
   * Static entry point that behaves exactly like the constructor.
   */
  public static RepositoryModule_ProvideManagedRelationshipRepositoryFactory create(
      RepositoryModule module, Provider<Context> contextProvider,
      Provider<ManageRelationshipApi> apiProvider, Provider<AuthHolder> authHolderProvider,
      Provider<ExceptionMapper> mapperProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<UserRemovedExecutor> userRemovedExecutorProvider) {
    return new RepositoryModule_ProvideManagedRelationshipRepositoryFactory(module, contextProvider, apiProvider, authHolderProvider, mapperProvider, applicationLogoutExecutorProvider, userRemovedExecutorProvider);
  }

  public static ManagedRelationshipRepository provideManagedRelationshipRepository(
      RepositoryModule instance, Context context, ManageRelationshipApi api,
      AuthHolder authHolder, ExceptionMapper mapper,
      ApplicationLogoutExecutor applicationLogoutExecutor,
      UserRemovedExecutor userRemovedExecutor) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so this factory never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideManagedRelationshipRepository(context, api, authHolder, mapper, applicationLogoutExecutor, userRemovedExecutor));
  }
}
