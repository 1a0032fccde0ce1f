/*
 * Creates ConfigLocalDataSource objects for Dagger by calling its constructor with a
 * SharedPreferencesProvider pulled from the stored provider. get() delegates to the static
 * newInstance(), which can also be used outside the graph.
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
public final class ConfigLocalDataSource_Factory implements Factory<ConfigLocalDataSource> {
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public ConfigLocalDataSource_Factory(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ConfigLocalDataSource get() {
    // Builds a new data source on each call. The preferences provider is resolved every time, so
    // its scope decides whether instances receive the same SharedPreferencesProvider.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static ConfigLocalDataSource_Factory create(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new ConfigLocalDataSource_Factory(sharedPreferencesProvider);
  }

  public static ConfigLocalDataSource newInstance(
      SharedPreferencesProvider sharedPreferencesProvider) {
    return new ConfigLocalDataSource(sharedPreferencesProvider);
  }
}
