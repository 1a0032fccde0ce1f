/*
 * Builds ConfigRemoteDataSourceImpl objects for Dagger; despite the config name, the dependency it
 * injects is an AuthorizationService taken from the provider.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.api.service.AuthorizationService;

public final class ConfigRemoteDataSourceImpl_Factory implements Factory<ConfigRemoteDataSourceImpl> {
  public final Provider<AuthorizationService> authorizationServiceProvider;

  public ConfigRemoteDataSourceImpl_Factory(
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  @Override
  public ConfigRemoteDataSourceImpl get() {
    // The AuthorizationService is fetched per call, so each get() builds a fresh
    // ConfigRemoteDataSourceImpl around whatever the provider returns at that moment.
    return newInstance(authorizationServiceProvider.get());
  }

  public static ConfigRemoteDataSourceImpl_Factory create(
      Provider<AuthorizationService> authorizationServiceProvider) {
    return new ConfigRemoteDataSourceImpl_Factory(authorizationServiceProvider);
  }

  public static ConfigRemoteDataSourceImpl newInstance(
      AuthorizationService authorizationService) {
    return new ConfigRemoteDataSourceImpl(authorizationService);
  }
}
