/*
 * Builds UserRemoteDataSource for Dagger from an AuthorizationService rather than a user-specific
 * service, the same type the authorization data source factory depends on. get() resolves the
 * service via the Provider each time and passes it to newInstance, which calls the constructor, so
 * a new data source comes back from every call.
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
public final class UserRemoteDataSource_Factory implements Factory<UserRemoteDataSource> {
  public final Provider<AuthorizationService> authorizationServiceProvider;

  public UserRemoteDataSource_Factory(
      Provider<AuthorizationService> authorizationServiceProvider) {
    this.authorizationServiceProvider = authorizationServiceProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    return newInstance(authorizationServiceProvider.get());
  }

  public static UserRemoteDataSource_Factory create(
      Provider<AuthorizationService> authorizationServiceProvider) {
    return new UserRemoteDataSource_Factory(authorizationServiceProvider);
  }

  public static UserRemoteDataSource newInstance(AuthorizationService authorizationService) {
    return new UserRemoteDataSource(authorizationService);
  }
}
