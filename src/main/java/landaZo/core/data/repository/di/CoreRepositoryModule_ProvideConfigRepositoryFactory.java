/*
 * Produces the ConfigRepository by fetching a local config source, a remote config source and a
 * ConfigValidationTimeHandler from providers on each get() and passing them to
 * CoreRepositoryModule.provideConfigRepository. Unlike the other repository factories here, this
 * one puts the local source first in every parameter list, matching the module method's order. The
 * static provide method throws NullPointerException if the module returns null.
 */
package landaZo.core.data.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.ConfigLocalDataSource;
import landaZo.core.data.remote.datasource.ConfigRemoteDataSource;
import landaZo.core.data.repository.ConfigRepository;
import landaZo.core.data.repository.ConfigValidationTimeHandler;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRepositoryModule_ProvideConfigRepositoryFactory implements Factory<ConfigRepository> {
  public final CoreRepositoryModule module;

  public final Provider<ConfigLocalDataSource> localDataSourceProvider;

  public final Provider<ConfigRemoteDataSource> remoteDataSourceProvider;

  /**
   * The ads repository factory also takes this as an input, so both repositories receive a handler
   * of this type.
   */
  public final Provider<ConfigValidationTimeHandler> configValidationTimeHandlerProvider;

  public CoreRepositoryModule_ProvideConfigRepositoryFactory(CoreRepositoryModule module,
      Provider<ConfigLocalDataSource> localDataSourceProvider,
      Provider<ConfigRemoteDataSource> remoteDataSourceProvider,
      Provider<ConfigValidationTimeHandler> configValidationTimeHandlerProvider) {
    this.module = module;
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.configValidationTimeHandlerProvider = configValidationTimeHandlerProvider;
  }

  @Override
  public ConfigRepository get() {
    // Arguments are evaluated left to right, so the local source is requested first, then the
    // remote one, then the handler.
    return provideConfigRepository(module, localDataSourceProvider.get(), remoteDataSourceProvider.get(), configValidationTimeHandlerProvider.get());
  }

  public static CoreRepositoryModule_ProvideConfigRepositoryFactory create(
      CoreRepositoryModule module,
      Provider<ConfigLocalDataSource> localDataSourceProvider,
      Provider<ConfigRemoteDataSource> remoteDataSourceProvider,
      Provider<ConfigValidationTimeHandler> configValidationTimeHandlerProvider) {
    return new CoreRepositoryModule_ProvideConfigRepositoryFactory(module, localDataSourceProvider, remoteDataSourceProvider, configValidationTimeHandlerProvider);
  }

  /**
   * Callers with instances in hand must pass local before remote, the reverse of the ads and
   * analytics factories.
   */
  public static ConfigRepository provideConfigRepository(CoreRepositoryModule module,
      ConfigLocalDataSource localDataSource, ConfigRemoteDataSource remoteDataSource,
      ConfigValidationTimeHandler configValidationTimeHandler) {
    return Preconditions.checkNotNullFromProvides(module.provideConfigRepository(localDataSource, remoteDataSource, configValidationTimeHandler));
  }
}
