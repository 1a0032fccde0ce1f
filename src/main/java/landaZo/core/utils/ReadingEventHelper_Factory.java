/*
 * Creates ReadingEventHelper objects for Dagger, holding a Provider of SharedPreferencesProvider;
 * get() pulls a SharedPreferencesProvider from it and passes it to newInstance, which calls the
 * constructor.
 */
package landaZo.core.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.source.preferences.SharedPreferencesProvider;

public final class ReadingEventHelper_Factory implements Factory<ReadingEventHelper> {
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public ReadingEventHelper_Factory(Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ReadingEventHelper get() {
    // Builds a new helper on every call, since this factory caches no instance.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static ReadingEventHelper_Factory create(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new ReadingEventHelper_Factory(sharedPreferencesProvider);
  }

  /**
   * Lets callers that already hold a SharedPreferencesProvider build a helper without a Provider.
   */
  public static ReadingEventHelper newInstance(SharedPreferencesProvider sharedPreferencesProvider) {
    return new ReadingEventHelper(sharedPreferencesProvider);
  }
}
