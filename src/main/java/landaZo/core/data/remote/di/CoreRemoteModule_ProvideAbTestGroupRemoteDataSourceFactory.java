/*
 * Adapts CoreRemoteModule's provideAbTestGroupRemoteDataSource method into a Dagger Factory. get()
 * fetches an AdService from its Provider and, together with the stored module instance, calls the
 * static helper. That helper invokes the module method and passes the result through
 * Preconditions.checkNotNullFromProvides, so a null return fails with a NullPointerException
 * instead of being injected. The Singleton scope is only recorded as metadata, and this class
 * itself caches nothing: it calls the module again on every get().
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.AdService;
import landaZo.core.data.remote.datasource.AbTestGroupsRemoteDataSource;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRemoteModule_ProvideAbTestGroupRemoteDataSourceFactory implements Factory<AbTestGroupsRemoteDataSource> {
  public final CoreRemoteModule module;

  public final Provider<AdService> adServiceProvider;

  public CoreRemoteModule_ProvideAbTestGroupRemoteDataSourceFactory(
      CoreRemoteModule module, Provider<AdService> adServiceProvider) {
    this.module = module;
    this.adServiceProvider = adServiceProvider;
  }

  @Override
  public AbTestGroupsRemoteDataSource get() {
    return provideAbTestGroupRemoteDataSource(module, adServiceProvider.get());
  }

  public static CoreRemoteModule_ProvideAbTestGroupRemoteDataSourceFactory create(
      CoreRemoteModule module, Provider<AdService> adServiceProvider) {
    return new CoreRemoteModule_ProvideAbTestGroupRemoteDataSourceFactory(module, adServiceProvider);
  }

  public static AbTestGroupsRemoteDataSource provideAbTestGroupRemoteDataSource(
      CoreRemoteModule instance, AdService adService) {
    return Preconditions.checkNotNullFromProvides(instance.provideAbTestGroupRemoteDataSource(adService));
  }
}
