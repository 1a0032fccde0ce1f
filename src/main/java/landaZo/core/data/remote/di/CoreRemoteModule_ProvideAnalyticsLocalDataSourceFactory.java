/*
 * Wraps CoreRemoteModule's provideAnalyticsLocalDataSource method as a Dagger Factory, so this
 * module in the remote package yields a local data source built from a SharedPreferencesProvider.
 * Unlike AnalyticsLocalDataSource_Factory, which calls the constructor itself, this path lets the
 * module method decide how the object is made. get() resolves the preferences dependency, calls
 * the static helper with the stored module, and the helper fails with a NullPointerException if
 * the module returns null.
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.local.AnalyticsLocalDataSource;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRemoteModule_ProvideAnalyticsLocalDataSourceFactory implements Factory<AnalyticsLocalDataSource> {
  /**
   * The module object whose instance method is invoked; it is fixed at construction and shared by
   * every get() on this factory.
   */
  public final CoreRemoteModule module;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public CoreRemoteModule_ProvideAnalyticsLocalDataSourceFactory(CoreRemoteModule module,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AnalyticsLocalDataSource get() {
    return provideAnalyticsLocalDataSource(module, sharedPreferencesProvider.get());
  }

  public static CoreRemoteModule_ProvideAnalyticsLocalDataSourceFactory create(
      CoreRemoteModule module, Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new CoreRemoteModule_ProvideAnalyticsLocalDataSourceFactory(module, sharedPreferencesProvider);
  }

  public static AnalyticsLocalDataSource provideAnalyticsLocalDataSource(
      CoreRemoteModule instance, SharedPreferencesProvider sharedPreferencesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsLocalDataSource(sharedPreferencesProvider));
  }
}
