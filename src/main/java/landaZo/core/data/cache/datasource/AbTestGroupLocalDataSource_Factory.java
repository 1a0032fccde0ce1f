/*
 * Creates AbTestGroupLocalDataSource objects for Dagger by calling the class's constructor with a
 * SharedPreferencesProvider. get() resolves the provider on each call and returns a new instance.
 * create() and newInstance() let wiring code build the factory or the object without the graph.
 */
package landaZo.core.data.cache.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AbTestGroupLocalDataSource_Factory implements Factory<AbTestGroupLocalDataSource> {
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public AbTestGroupLocalDataSource_Factory(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AbTestGroupLocalDataSource get() {
    // Nothing is cached here: the scope metadata is empty, so every get() yields a new data
    // source.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static AbTestGroupLocalDataSource_Factory create(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new AbTestGroupLocalDataSource_Factory(sharedPreferencesProvider);
  }

  public static AbTestGroupLocalDataSource newInstance(
      SharedPreferencesProvider sharedPreferencesProvider) {
    return new AbTestGroupLocalDataSource(sharedPreferencesProvider);
  }
}
