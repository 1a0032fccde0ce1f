/*
 * Provides a UserRemoteDataSource built from an AuthorizationService: get() resolves the service
 * through its provider, and the static provideUserRemoteDataSource hands it to CoreRemoteModule
 * and rejects a null result.
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.AuthorizationService;
import landaZo.core.data.remote.datasource.UserRemoteDataSource;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreRemoteModule_ProvideUserRemoteDataSourceFactory implements Factory<UserRemoteDataSource> {
  public final CoreRemoteModule module;

  // Resolved on every get() call; the factory keeps no reference to the service it obtains.
  public final Provider<AuthorizationService> authorizationServiceProvider;

  public CoreRemoteModule_ProvideUserRemoteDataSourceFactory(CoreRemoteModule module,
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.module = module;
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    return provideUserRemoteDataSource(module, authorizationServiceProvider.get());
  }

  public static CoreRemoteModule_ProvideUserRemoteDataSourceFactory create(CoreRemoteModule module,
      Provider<AuthorizationService> authorizationServiceProvider) {
    // create() only wires the module and provider together; nothing is resolved until get().
    return new CoreRemoteModule_ProvideUserRemoteDataSourceFactory(module, authorizationServiceProvider);
  }

  public static UserRemoteDataSource provideUserRemoteDataSource(CoreRemoteModule instance,
      AuthorizationService authorizationService) {
    // Callers that already hold an AuthorizationService can use this static method directly and
    // skip the provider, and they still get the same null check.
    return Preconditions.checkNotNullFromProvides(instance.provideUserRemoteDataSource(authorizationService));
  }
}
