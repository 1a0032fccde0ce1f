/*
 * Builds AbTestGroupRepository instances for Dagger from two providers, one for the remote source
 * and one for the local source. The container either holds a factory made by create and calls get,
 * which pulls a dependency from each provider and passes them to newInstance, or calls newInstance
 * directly when it already has both dependencies.
 */
package landaZo.core.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.AbTestGroupLocalDataSource;
import landaZo.core.data.remote.datasource.AbTestGroupsRemoteDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AbTestGroupRepository_Factory implements Factory<AbTestGroupRepository> {
  // Queried once per get call and passed as the first constructor argument.
  public final Provider<AbTestGroupsRemoteDataSource> abTestGroupsRemoteDataSourceProvider;

  public final Provider<AbTestGroupLocalDataSource> abTestGroupLocalDataSourceProvider;

  public AbTestGroupRepository_Factory(
      Provider<AbTestGroupsRemoteDataSource> abTestGroupsRemoteDataSourceProvider,
      Provider<AbTestGroupLocalDataSource> abTestGroupLocalDataSourceProvider) {
    this.abTestGroupsRemoteDataSourceProvider = abTestGroupsRemoteDataSourceProvider;
    this.abTestGroupLocalDataSourceProvider = abTestGroupLocalDataSourceProvider;
  }

  // Java evaluates arguments left to right, so the remote provider is queried before the local
  // one. Each call builds a new repository with the new operator.
  @Override
  public AbTestGroupRepository get() {
    return newInstance(abTestGroupsRemoteDataSourceProvider.get(), abTestGroupLocalDataSourceProvider.get());
  }

  public static AbTestGroupRepository_Factory create(
      Provider<AbTestGroupsRemoteDataSource> abTestGroupsRemoteDataSourceProvider,
      Provider<AbTestGroupLocalDataSource> abTestGroupLocalDataSourceProvider) {
    return new AbTestGroupRepository_Factory(abTestGroupsRemoteDataSourceProvider, abTestGroupLocalDataSourceProvider);
  }

  public static AbTestGroupRepository newInstance(
      AbTestGroupsRemoteDataSource abTestGroupsRemoteDataSource,
      AbTestGroupLocalDataSource abTestGroupLocalDataSource) {
    return new AbTestGroupRepository(abTestGroupsRemoteDataSource, abTestGroupLocalDataSource);
  }
}
