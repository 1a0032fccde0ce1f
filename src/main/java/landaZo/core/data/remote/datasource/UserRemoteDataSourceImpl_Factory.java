/*
 * Builds UserRemoteDataSourceImpl objects for Dagger; like the config and authorization data
 * sources, its one dependency is an AuthorizationService from the provider.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.api.service.AuthorizationService;

public final class UserRemoteDataSourceImpl_Factory implements Factory<UserRemoteDataSourceImpl> {
  public final Provider<AuthorizationService> authorizationServiceProvider;

  public UserRemoteDataSourceImpl_Factory(
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  @Override
  public UserRemoteDataSourceImpl get() {
    // Resolves the AuthorizationService per call and hands it to newInstance, which constructs a
    // fresh UserRemoteDataSourceImpl each time.
    return newInstance(authorizationServiceProvider.get());
  }

  public static UserRemoteDataSourceImpl_Factory create(
      Provider<AuthorizationService> authorizationServiceProvider) {
    // Only stores the provider; no service is requested here.
    return new UserRemoteDataSourceImpl_Factory(authorizationServiceProvider);
  }

  public static UserRemoteDataSourceImpl newInstance(
      AuthorizationService authorizationService) {
    return new UserRemoteDataSourceImpl(authorizationService);
  }
}
