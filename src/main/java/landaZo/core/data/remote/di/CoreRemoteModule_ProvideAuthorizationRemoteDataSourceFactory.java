/*
 * Adapts CoreRemoteModule's provideAuthorizationRemoteDataSource method into a Dagger Factory.
 * get() resolves an AuthorizationService through its Provider and calls the static helper with the
 * stored module; the helper invokes the module method and checks its result. The Singleton
 * annotation is carried only as scope metadata, and no instance is kept, so two get() calls reach
 * the module twice.
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.AuthorizationService;
import landaZo.core.data.remote.datasource.AuthorizationRemoteDataSource;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRemoteModule_ProvideAuthorizationRemoteDataSourceFactory implements Factory<AuthorizationRemoteDataSource> {
  public final CoreRemoteModule module;

  public final Provider<AuthorizationService> authorizationServiceProvider;

  public CoreRemoteModule_ProvideAuthorizationRemoteDataSourceFactory(CoreRemoteModule module,
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.module = module;
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  @Override
  public AuthorizationRemoteDataSource get() {
    return provideAuthorizationRemoteDataSource(module, authorizationServiceProvider.get());
  }

  public static CoreRemoteModule_ProvideAuthorizationRemoteDataSourceFactory create(
      CoreRemoteModule module, Provider<AuthorizationService> authorizationServiceProvider) {
    return new CoreRemoteModule_ProvideAuthorizationRemoteDataSourceFactory(module, authorizationServiceProvider);
  }

  /**
   * Returns the module's result unchanged once checkNotNullFromProvides confirms it is not null; a
   * null return raises a NullPointerException here, before any caller receives it.
   */
  public static AuthorizationRemoteDataSource provideAuthorizationRemoteDataSource(
      CoreRemoteModule instance, AuthorizationService authorizationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthorizationRemoteDataSource(authorizationService));
  }
}
