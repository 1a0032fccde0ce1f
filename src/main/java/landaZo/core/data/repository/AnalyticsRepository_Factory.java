/*
 * Constructs AnalyticsRepository for Dagger from a remote analytics source and a local one. create
 * stores the two providers without touching them, so they are resolved only when get runs. get
 * then asks each provider for a value and forwards both to newInstance. newInstance can also be
 * called on its own when the caller already holds the two sources.
 */
package landaZo.core.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.local.AnalyticsLocalDataSource;
import landaZo.core.data.remote.datasource.AnalyticsRemoteDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyticsRepository_Factory implements Factory<AnalyticsRepository> {
  // Held but not resolved until get is called. If this provider throws, the exception surfaces
  // from get and no repository is built.
  public final Provider<AnalyticsRemoteDataSource> analyticsRemoteDataSourceProvider;

  public final Provider<AnalyticsLocalDataSource> analyticsLocalDataSourceProvider;

  public AnalyticsRepository_Factory(
      Provider<AnalyticsRemoteDataSource> analyticsRemoteDataSourceProvider,
      Provider<AnalyticsLocalDataSource> analyticsLocalDataSourceProvider) {
    this.analyticsRemoteDataSourceProvider = analyticsRemoteDataSourceProvider;
    this.analyticsLocalDataSourceProvider = analyticsLocalDataSourceProvider;
  }

  // Each call builds a separate AnalyticsRepository, so reusing a single instance needs a scope
  // that the container places around this factory.
  @Override
  public AnalyticsRepository get() {
    return newInstance(analyticsRemoteDataSourceProvider.get(), analyticsLocalDataSourceProvider.get());
  }

  public static AnalyticsRepository_Factory create(
      Provider<AnalyticsRemoteDataSource> analyticsRemoteDataSourceProvider,
      Provider<AnalyticsLocalDataSource> analyticsLocalDataSourceProvider) {
    return new AnalyticsRepository_Factory(analyticsRemoteDataSourceProvider, analyticsLocalDataSourceProvider);
  }

  public static AnalyticsRepository newInstance(
      AnalyticsRemoteDataSource analyticsRemoteDataSource,
      AnalyticsLocalDataSource analyticsLocalDataSource) {
    // The local source type comes from landaZo.core.data.local, not the cache.datasource package
    // the other repositories use. The argument order must match the constructor.
    return new AnalyticsRepository(analyticsRemoteDataSource, analyticsLocalDataSource);
  }
}
