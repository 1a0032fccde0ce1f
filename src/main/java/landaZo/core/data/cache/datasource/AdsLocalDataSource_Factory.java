/*
 * Creates AdsLocalDataSource objects for Dagger through the class's own constructor, passing it
 * the SharedPreferencesProvider taken from the stored provider. create() and newInstance() are
 * both static, so graph wiring can get either the factory or a bare instance.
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
public final class AdsLocalDataSource_Factory implements Factory<AdsLocalDataSource> {
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public AdsLocalDataSource_Factory(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AdsLocalDataSource get() {
    // Resolves the preferences provider on every call and returns a new data source each time. Any
    // sharing has to come from a scoping wrapper around this factory.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static AdsLocalDataSource_Factory create(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new AdsLocalDataSource_Factory(sharedPreferencesProvider);
  }

  public static AdsLocalDataSource newInstance(
      SharedPreferencesProvider sharedPreferencesProvider) {
    return new AdsLocalDataSource(sharedPreferencesProvider);
  }
}
