/*
 * Creates AppealRepository objects for Dagger from a single provider of the remote appeal source.
 * get resolves that provider and delegates to newInstance, and create only wraps the provider.
 */
package landaZo.core.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.remote.datasource.AppealRemoteDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppealRepository_Factory implements Factory<AppealRepository> {
  public final Provider<AppealRemoteDataSource> appealRemoteDataSourceProvider;

  public AppealRepository_Factory(Provider<AppealRemoteDataSource> appealRemoteDataSourceProvider) {
    this.appealRemoteDataSourceProvider = appealRemoteDataSourceProvider;
  }

  // The remote source is fetched from the provider on every call, and a new repository is made
  // each time.
  @Override
  public AppealRepository get() {
    return newInstance(appealRemoteDataSourceProvider.get());
  }

  public static AppealRepository_Factory create(
      Provider<AppealRemoteDataSource> appealRemoteDataSourceProvider) {
    return new AppealRepository_Factory(appealRemoteDataSourceProvider);
  }

  // Usable without a provider, for example when a caller already owns an AppealRemoteDataSource.
  public static AppealRepository newInstance(AppealRemoteDataSource appealRemoteDataSource) {
    return new AppealRepository(appealRemoteDataSource);
  }
}
