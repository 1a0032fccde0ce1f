/*
 * Builds AppealRemoteDataSource for Dagger around an AppealService. get() pulls the service from
 * its Provider at call time and routes it through newInstance to the constructor, so every call
 * makes a new data source. create wraps a Provider in a new factory, and newInstance serves
 * callers that already hold the service.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.AppealService;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppealRemoteDataSource_Factory implements Factory<AppealRemoteDataSource> {
  public final Provider<AppealService> appealServiceProvider;

  public AppealRemoteDataSource_Factory(Provider<AppealService> appealServiceProvider) {
    this.appealServiceProvider = appealServiceProvider;
  }

  @Override
  public AppealRemoteDataSource get() {
    return newInstance(appealServiceProvider.get());
  }

  public static AppealRemoteDataSource_Factory create(
      Provider<AppealService> appealServiceProvider) {
    return new AppealRemoteDataSource_Factory(appealServiceProvider);
  }

  public static AppealRemoteDataSource newInstance(AppealService appealService) {
    return new AppealRemoteDataSource(appealService);
  }
}
