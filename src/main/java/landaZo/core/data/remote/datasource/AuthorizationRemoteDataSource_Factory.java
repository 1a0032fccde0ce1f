/*
 * Produces AuthorizationRemoteDataSource for Dagger, wiring in an AuthorizationService, the same
 * service type the user data source factory takes. get() resolves the service through the Provider
 * on every call and passes it to newInstance, whose constructor call yields a fresh data source
 * each time.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.AuthorizationService;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthorizationRemoteDataSource_Factory implements Factory<AuthorizationRemoteDataSource> {
  /**
   * Read only inside get(), so the service is not looked up until a data source is first
   * requested.
   */
  public final Provider<AuthorizationService> authorizationServiceProvider;

  public AuthorizationRemoteDataSource_Factory(
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  @Override
  public AuthorizationRemoteDataSource get() {
    return newInstance(authorizationServiceProvider.get());
  }

  public static AuthorizationRemoteDataSource_Factory create(
      Provider<AuthorizationService> authorizationServiceProvider) {
    return new AuthorizationRemoteDataSource_Factory(authorizationServiceProvider);
  }

  public static AuthorizationRemoteDataSource newInstance(
      AuthorizationService authorizationService) {
    return new AuthorizationRemoteDataSource(authorizationService);
  }
}
