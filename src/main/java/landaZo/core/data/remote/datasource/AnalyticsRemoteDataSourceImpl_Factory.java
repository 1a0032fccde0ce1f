/*
 * Produces AnalyticsRemoteDataSourceImpl instances for Dagger by pulling an AnalyticsService from
 * its provider and handing it to the constructor.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.api.service.AnalyticsService;

public final class AnalyticsRemoteDataSourceImpl_Factory implements Factory<AnalyticsRemoteDataSourceImpl> {
  public final Provider<AnalyticsService> analyticsServiceProvider;

  public AnalyticsRemoteDataSourceImpl_Factory(
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AnalyticsRemoteDataSourceImpl get() {
    // The service is looked up at call time rather than in the constructor, so the provider is
    // only resolved when an instance is actually requested.
    return newInstance(analyticsServiceProvider.get());
  }

  public static AnalyticsRemoteDataSourceImpl_Factory create(
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new AnalyticsRemoteDataSourceImpl_Factory(analyticsServiceProvider);
  }

  public static AnalyticsRemoteDataSourceImpl newInstance(
      AnalyticsService analyticsService) {
    return new AnalyticsRemoteDataSourceImpl(analyticsService);
  }
}
