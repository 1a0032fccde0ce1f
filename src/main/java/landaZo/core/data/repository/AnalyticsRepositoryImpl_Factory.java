/*
 * Supplies AnalyticsRepositoryImpl objects that depend only on an AnalyticsRemoteDataSource, which
 * is fetched from the stored provider on each get() call.
 */
package landaZo.core.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.remote.datasource.AnalyticsRemoteDataSource;

public final class AnalyticsRepositoryImpl_Factory implements Factory<AnalyticsRepositoryImpl> {
  public final Provider<AnalyticsRemoteDataSource> remoteSourceProvider;

  public AnalyticsRepositoryImpl_Factory(
      Provider<AnalyticsRemoteDataSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public AnalyticsRepositoryImpl get() {
    return newInstance(remoteSourceProvider.get());
  }

  public static AnalyticsRepositoryImpl_Factory create(
      Provider<AnalyticsRemoteDataSource> remoteSourceProvider) {
    return new AnalyticsRepositoryImpl_Factory(remoteSourceProvider);
  }

  /**
   * newInstance skips the provider and builds from a given source, so code that already holds a
   * source can construct the repository with no provider at all.
   */
  public static AnalyticsRepositoryImpl newInstance(AnalyticsRemoteDataSource remoteSource) {
    return new AnalyticsRepositoryImpl(remoteSource);
  }
}
