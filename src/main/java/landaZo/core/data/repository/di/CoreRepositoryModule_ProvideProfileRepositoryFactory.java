/*
 * Supplies the ProfileRepository, which CoreRepositoryModule.provideProfileRepository builds from
 * one ProfileRemoteDataSource that get() fetches from its provider.
 */
package landaZo.core.data.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.remote.datasource.ProfileRemoteDataSource;
import landaZo.core.data.repository.ProfileRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRepositoryModule_ProvideProfileRepositoryFactory implements Factory<ProfileRepository> {
  public final CoreRepositoryModule module;

  public final Provider<ProfileRemoteDataSource> remoteDataSourceProvider;

  /**
   * Both arguments are stored as given; no check is made here that either one is non-null.
   */
  public CoreRepositoryModule_ProvideProfileRepositoryFactory(CoreRepositoryModule module,
      Provider<ProfileRemoteDataSource> remoteDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ProfileRepository get() {
    // Nothing is stored between calls; each get() obtains the data source and calls the module
    // again.
    return provideProfileRepository(module, remoteDataSourceProvider.get());
  }

  public static CoreRepositoryModule_ProvideProfileRepositoryFactory create(
      CoreRepositoryModule module, Provider<ProfileRemoteDataSource> remoteDataSourceProvider) {
    return new CoreRepositoryModule_ProvideProfileRepositoryFactory(module, remoteDataSourceProvider);
  }

  public static ProfileRepository provideProfileRepository(CoreRepositoryModule module,
      ProfileRemoteDataSource remoteDataSource) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null and
    // otherwise hands back the same reference.
    return Preconditions.checkNotNullFromProvides(module.provideProfileRepository(remoteDataSource));
  }
}
