/*
 * Supplies ConfigRemoteDataSource objects to Dagger, built from a ConfigService. get() asks the
 * stored Provider for the service and hands it to newInstance, which invokes the constructor.
 * Since no result is stored, each request gives a new data source, and create and newInstance
 * allow construction without going through get().
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.ConfigService;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConfigRemoteDataSource_Factory implements Factory<ConfigRemoteDataSource> {
  public final Provider<ConfigService> configServiceProvider;

  public ConfigRemoteDataSource_Factory(Provider<ConfigService> configServiceProvider) {
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public ConfigRemoteDataSource get() {
    return newInstance(configServiceProvider.get());
  }

  public static ConfigRemoteDataSource_Factory create(
      Provider<ConfigService> configServiceProvider) {
    return new ConfigRemoteDataSource_Factory(configServiceProvider);
  }

  public static ConfigRemoteDataSource newInstance(ConfigService configService) {
    return new ConfigRemoteDataSource(configService);
  }
}
