/*
 * Builds AnalyticsManagerImpl objects from three inputs: an Android Context, an
 * AnalyticsRepository and a SharedPreferencesProvider. The providers are stored at construction,
 * and every get() asks each one for a value and passes all three to the static newInstance, the
 * only place the constructor is called. No instance is kept, so each get() makes a new object.
 */
package landaZo.core.analytics;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.AnalyticsRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsManagerImpl_Factory implements Factory<AnalyticsManagerImpl> {
  public final Provider<Context> contextProvider;

  public final Provider<AnalyticsRepository> repositoryProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public AnalyticsManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsRepository> repositoryProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AnalyticsManagerImpl get() {
    // Java evaluates arguments left to right, so the context provider is asked first and the
    // preferences provider last; if one throws, the later ones are not asked and no object is
    // made.
    return newInstance(contextProvider.get(), repositoryProvider.get(), sharedPreferencesProvider.get());
  }

  public static AnalyticsManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<AnalyticsRepository> repositoryProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new AnalyticsManagerImpl_Factory(contextProvider, repositoryProvider, sharedPreferencesProvider);
  }

  public static AnalyticsManagerImpl newInstance(Context context, AnalyticsRepository repository,
      SharedPreferencesProvider sharedPreferencesProvider) {
    return new AnalyticsManagerImpl(context, repository, sharedPreferencesProvider);
  }
}
