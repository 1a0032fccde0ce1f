/*
 * Creates a ProfileRemoteDataSource on demand by passing a ProfileService from its provider into
 * CoreRemoteModule.provideProfileRemoteDataSource. create() and the constructor only store the
 * module and provider; no work happens until get() or the static provide method runs.
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.ProfileService;
import landaZo.core.data.remote.datasource.ProfileRemoteDataSource;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreRemoteModule_ProvideProfileRemoteDataSourceFactory implements Factory<ProfileRemoteDataSource> {
  public final CoreRemoteModule module;

  public final Provider<ProfileService> profileServiceProvider;

  public CoreRemoteModule_ProvideProfileRemoteDataSourceFactory(CoreRemoteModule module,
      Provider<ProfileService> profileServiceProvider) {
    this.module = module;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public ProfileRemoteDataSource get() {
    // The ProfileService is resolved before the module is called, so a failure in that provider
    // stops construction before the module runs.
    return provideProfileRemoteDataSource(module, profileServiceProvider.get());
  }

  public static CoreRemoteModule_ProvideProfileRemoteDataSourceFactory create(CoreRemoteModule module,
      Provider<ProfileService> profileServiceProvider) {
    return new CoreRemoteModule_ProvideProfileRemoteDataSourceFactory(module, profileServiceProvider);
  }

  public static ProfileRemoteDataSource provideProfileRemoteDataSource(CoreRemoteModule instance,
      ProfileService profileService) {
    // A null from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileRemoteDataSource(profileService));
  }
}
