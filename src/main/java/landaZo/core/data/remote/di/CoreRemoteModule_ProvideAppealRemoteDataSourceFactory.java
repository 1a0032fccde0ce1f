/*
 * Turns CoreRemoteModule's provideAppealRemoteDataSource method into a Dagger Factory for
 * AppealRemoteDataSource. get() resolves an AppealService from its Provider on each call and hands
 * it, with the stored module, to the static helper. The helper calls the module method and passes
 * the result through checkNotNullFromProvides, which throws a NullPointerException on null. The
 * class stores only the module and the Provider, so each get() calls the module again despite the
 * recorded Singleton scope.
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.AppealService;
import landaZo.core.data.remote.datasource.AppealRemoteDataSource;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRemoteModule_ProvideAppealRemoteDataSourceFactory implements Factory<AppealRemoteDataSource> {
  public final CoreRemoteModule module;

  public final Provider<AppealService> appealServiceProvider;

  public CoreRemoteModule_ProvideAppealRemoteDataSourceFactory(CoreRemoteModule module,
      Provider<AppealService> appealServiceProvider) {
    this.module = module;
    this.appealServiceProvider = appealServiceProvider;
  }

  @Override
  public AppealRemoteDataSource get() {
    return provideAppealRemoteDataSource(module, appealServiceProvider.get());
  }

  public static CoreRemoteModule_ProvideAppealRemoteDataSourceFactory create(
      CoreRemoteModule module, Provider<AppealService> appealServiceProvider) {
    return new CoreRemoteModule_ProvideAppealRemoteDataSourceFactory(module, appealServiceProvider);
  }

  public static AppealRemoteDataSource provideAppealRemoteDataSource(CoreRemoteModule instance,
      AppealService appealService) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppealRemoteDataSource(appealService));
  }
}
