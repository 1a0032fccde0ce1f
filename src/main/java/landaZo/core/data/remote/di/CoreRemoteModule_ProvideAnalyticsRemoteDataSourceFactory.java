/*
 * Exposes CoreRemoteModule's provideAnalyticsRemoteDataSource method to Dagger as a Factory. get()
 * takes an AnalyticsService from the stored Provider and passes it, with the stored module, to the
 * static helper. The helper calls the module method and wraps the result in
 * checkNotNullFromProvides, so a null result stops injection with a NullPointerException. The
 * Singleton scope appears only as metadata, and nothing is cached here.
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.AnalyticsService;
import landaZo.core.data.remote.datasource.AnalyticsRemoteDataSource;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRemoteModule_ProvideAnalyticsRemoteDataSourceFactory implements Factory<AnalyticsRemoteDataSource> {
  public final CoreRemoteModule module;

  public final Provider<AnalyticsService> analyticsServiceProvider;

  public CoreRemoteModule_ProvideAnalyticsRemoteDataSourceFactory(CoreRemoteModule module,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.module = module;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AnalyticsRemoteDataSource get() {
    return provideAnalyticsRemoteDataSource(module, analyticsServiceProvider.get());
  }

  public static CoreRemoteModule_ProvideAnalyticsRemoteDataSourceFactory create(
      CoreRemoteModule module, Provider<AnalyticsService> analyticsServiceProvider) {
    return new CoreRemoteModule_ProvideAnalyticsRemoteDataSourceFactory(module, analyticsServiceProvider);
  }

  /**
   * Static so that callers holding a module and a service can obtain the checked result without
   * creating a factory.
   */
  public static AnalyticsRemoteDataSource provideAnalyticsRemoteDataSource(CoreRemoteModule instance,
      AnalyticsService analyticsService) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsRemoteDataSource(analyticsService));
  }
}
