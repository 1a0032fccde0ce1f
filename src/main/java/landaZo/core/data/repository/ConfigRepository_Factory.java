/*
 * Builds ConfigRepository for Dagger from a local config source, a remote config source and a
 * ConfigValidationTimeHandler. Unlike most factories here, the local source comes first, and that
 * order runs through the fields, create, get and newInstance to match the constructor. get
 * resolves the three providers and delegates to newInstance, while create only stores them.
 */
package landaZo.core.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.ConfigLocalDataSource;
import landaZo.core.data.remote.datasource.ConfigRemoteDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigRepository_Factory implements Factory<ConfigRepository> {
  // First argument, with local before remote. Keep this order when editing, because newInstance
  // passes it straight into the ConfigRepository constructor.
  public final Provider<ConfigLocalDataSource> configLocalDataSourceProvider;

  public final Provider<ConfigRemoteDataSource> configRemoteDataSourceProvider;

  // Declared in this package, so no import appears. It is the last argument here, as in
  // AdsRepository_Factory.
  public final Provider<ConfigValidationTimeHandler> configValidationTimeHandlerProvider;

  public ConfigRepository_Factory(Provider<ConfigLocalDataSource> configLocalDataSourceProvider,
      Provider<ConfigRemoteDataSource> configRemoteDataSourceProvider,
      Provider<ConfigValidationTimeHandler> configValidationTimeHandlerProvider) {
    this.configLocalDataSourceProvider = configLocalDataSourceProvider;
    this.configRemoteDataSourceProvider = configRemoteDataSourceProvider;
    this.configValidationTimeHandlerProvider = configValidationTimeHandlerProvider;
  }

  // Providers are resolved in this order: local, remote, handler. Each call makes a new
  // ConfigRepository.
  @Override
  public ConfigRepository get() {
    return newInstance(configLocalDataSourceProvider.get(), configRemoteDataSourceProvider.get(), configValidationTimeHandlerProvider.get());
  }

  public static ConfigRepository_Factory create(
      Provider<ConfigLocalDataSource> configLocalDataSourceProvider,
      Provider<ConfigRemoteDataSource> configRemoteDataSourceProvider,
      Provider<ConfigValidationTimeHandler> configValidationTimeHandlerProvider) {
    return new ConfigRepository_Factory(configLocalDataSourceProvider, configRemoteDataSourceProvider, configValidationTimeHandlerProvider);
  }

  public static ConfigRepository newInstance(ConfigLocalDataSource configLocalDataSource,
      ConfigRemoteDataSource configRemoteDataSource,
      ConfigValidationTimeHandler configValidationTimeHandler) {
    return new ConfigRepository(configLocalDataSource, configRemoteDataSource, configValidationTimeHandler);
  }
}
