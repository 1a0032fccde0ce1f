/*
 * Gives Dagger a way to build AnalyticsRemoteDataSource from an AnalyticsService. The service is
 * fetched from the stored Provider only when get() runs, then passed through newInstance to the
 * constructor, and this factory keeps no instance of its own.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.AnalyticsService;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsRemoteDataSource_Factory implements Factory<AnalyticsRemoteDataSource> {
  /**
   * Holding a Provider instead of the service itself defers the lookup until get(), so creating
   * the factory does not create the service.
   */
  public final Provider<AnalyticsService> analyticsServiceProvider;

  public AnalyticsRemoteDataSource_Factory(
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AnalyticsRemoteDataSource get() {
    return newInstance(analyticsServiceProvider.get());
  }

  public static AnalyticsRemoteDataSource_Factory create(
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new AnalyticsRemoteDataSource_Factory(analyticsServiceProvider);
  }

  public static AnalyticsRemoteDataSource newInstance(AnalyticsService analyticsService) {
    return new AnalyticsRemoteDataSource(analyticsService);
  }
}
