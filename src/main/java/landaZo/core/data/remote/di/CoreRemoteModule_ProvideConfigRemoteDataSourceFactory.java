/*
 * Supplies a ConfigRemoteDataSource to the dependency graph by handing a ConfigService, taken from
 * its provider on each request, to CoreRemoteModule.provideConfigRemoteDataSource. The instance
 * path get() and the static path provideConfigRemoteDataSource share the same null check, so a
 * null return from the module fails with an exception rather than entering the graph.
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.ConfigService;
import landaZo.core.data.remote.datasource.ConfigRemoteDataSource;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreRemoteModule_ProvideConfigRemoteDataSourceFactory implements Factory<ConfigRemoteDataSource> {
  public final CoreRemoteModule module;

  public final Provider<ConfigService> configServiceProvider;

  public CoreRemoteModule_ProvideConfigRemoteDataSourceFactory(CoreRemoteModule module,
      Provider<ConfigService> configServiceProvider) {
    this.module = module;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public ConfigRemoteDataSource get() {
    // The service is fetched fresh on each get(). This class holds no result, so any reuse under
    // the Singleton scope comes from whatever wraps the factory.
    return provideConfigRemoteDataSource(module, configServiceProvider.get());
  }

  public static CoreRemoteModule_ProvideConfigRemoteDataSourceFactory create(CoreRemoteModule module,
      Provider<ConfigService> configServiceProvider) {
    return new CoreRemoteModule_ProvideConfigRemoteDataSourceFactory(module, configServiceProvider);
  }

  public static ConfigRemoteDataSource provideConfigRemoteDataSource(CoreRemoteModule instance,
      ConfigService configService) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigRemoteDataSource(configService));
  }
}
