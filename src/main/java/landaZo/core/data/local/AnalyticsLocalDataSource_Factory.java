/*
 * Builds AnalyticsLocalDataSource objects for Dagger by taking a SharedPreferencesProvider from an
 * injected Provider and passing it to the data source's constructor. The instance path through
 * get() and the static newInstance path both end in the same constructor call, so each call makes
 * a new data source and none is kept here.
 */
package landaZo.core.data.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsLocalDataSource_Factory implements Factory<AnalyticsLocalDataSource> {
  /**
   * Consulted only inside get(), so the preferences dependency is resolved when a data source is
   * requested, not when the factory is built.
   */
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public AnalyticsLocalDataSource_Factory(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AnalyticsLocalDataSource get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static AnalyticsLocalDataSource_Factory create(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new AnalyticsLocalDataSource_Factory(sharedPreferencesProvider);
  }

  public static AnalyticsLocalDataSource newInstance(
      SharedPreferencesProvider sharedPreferencesProvider) {
    return new AnalyticsLocalDataSource(sharedPreferencesProvider);
  }
}
