/*
 * Creates AuthorizationRemoteDataSourceImpl instances for Dagger, each receiving the
 * AuthorizationService that the stored provider returns when get() runs.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.api.service.AuthorizationService;

public final class AuthorizationRemoteDataSourceImpl_Factory implements Factory<AuthorizationRemoteDataSourceImpl> {
  public final Provider<AuthorizationService> authorizationServiceProvider;

  public AuthorizationRemoteDataSourceImpl_Factory(
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  @Override
  public AuthorizationRemoteDataSourceImpl get() {
    // Delegates to newInstance, so both construction paths share one constructor call.
    return newInstance(authorizationServiceProvider.get());
  }

  /**
   * Static entry used to build the factory; it only stores the provider, so no
   * AuthorizationService is requested until get() is called.
   */
  public static AuthorizationRemoteDataSourceImpl_Factory create(
      Provider<AuthorizationService> authorizationServiceProvider) {
    return new AuthorizationRemoteDataSourceImpl_Factory(authorizationServiceProvider);
  }

  public static AuthorizationRemoteDataSourceImpl newInstance(
      AuthorizationService authorizationService) {
    return new AuthorizationRemoteDataSourceImpl(authorizationService);
  }
}
