/*
 * Supplies AnalyticsManager to Dagger by taking a Context, an AnalyticsRepository and a
 * SharedPreferencesProvider from their providers and passing them to
 * AnalyticsModule.provideAnalyticsManager. get() resolves the three providers afresh on each call,
 * and the static provideAnalyticsManager rejects a null result. The Singleton scope recorded on
 * the class is metadata only, because nothing in this class caches the manager.
 */
package landaZo.core.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.analytics.AnalyticsManager;
import landaZo.core.data.repository.AnalyticsRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  public final AnalyticsModule module;

  public final Provider<Context> contextProvider;

  public final Provider<AnalyticsRepository> repositoryProvider;

  public final Provider<SharedPreferencesProvider> preferencesProvider;

  public AnalyticsModule_ProvideAnalyticsManagerFactory(AnalyticsModule module,
      Provider<Context> contextProvider, Provider<AnalyticsRepository> repositoryProvider,
      Provider<SharedPreferencesProvider> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Java evaluates arguments left to right, so the context provider is asked first and the
    // preferences provider last; if any of them throws, the module method is never reached.
    return provideAnalyticsManager(module, contextProvider.get(), repositoryProvider.get(), preferencesProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticsManagerFactory create(AnalyticsModule module,
      Provider<Context> contextProvider, Provider<AnalyticsRepository> repositoryProvider,
      Provider<SharedPreferencesProvider> preferencesProvider) {
    return new AnalyticsModule_ProvideAnalyticsManagerFactory(module, contextProvider, repositoryProvider, preferencesProvider);
  }

  public static AnalyticsManager provideAnalyticsManager(AnalyticsModule instance,
      Context context, AnalyticsRepository repository,
      SharedPreferencesProvider preferencesProvider) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers never receive a null manager.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsManager(context, repository, preferencesProvider));
  }
}
