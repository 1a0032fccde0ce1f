/*
 * Creates UserLocalDataSource objects for Dagger by calling the class's constructor with a
 * SharedPreferencesProvider. get() resolves the provider and forwards it to the static
 * newInstance(), so the graph and hand-written wiring build instances the same way.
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
public final class UserLocalDataSource_Factory implements Factory<UserLocalDataSource> {
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public UserLocalDataSource_Factory(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserLocalDataSource get() {
    // Returns a new instance on every call. The factory keeps only the provider reference and
    // never caches what it returns.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static UserLocalDataSource_Factory create(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new UserLocalDataSource_Factory(sharedPreferencesProvider);
  }

  public static UserLocalDataSource newInstance(
      SharedPreferencesProvider sharedPreferencesProvider) {
    return new UserLocalDataSource(sharedPreferencesProvider);
  }
}
