/*
 * Builds ActivateRealtimeUseCase from four dependencies: a GetConfigUseCase, a
 * GetRealtimeAvailabilityUseCase, a SharedPreferencesProvider and a RealtimeDataService. Each
 * get() asks every provider for a value at that moment and passes the results straight to the use
 * case constructor through newInstance, so the factory adds no state of its own. create() and the
 * public constructor produce the same object, and newInstance lets a caller that already holds the
 * four values skip the providers.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.utils.RealtimeDataService;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivateRealtimeUseCase_Factory implements Factory<ActivateRealtimeUseCase> {
  /**
   * Providers are stored rather than their values, so the dependencies are resolved lazily at each
   * get() and not when the factory is made.
   */
  public final Provider<GetConfigUseCase> configUseCaseProvider;

  public final Provider<GetRealtimeAvailabilityUseCase> realtimeAvailabilityUseCaseProvider;

  public final Provider<SharedPreferencesProvider> preferencesProvider;

  public final Provider<RealtimeDataService> realtimeDataServiceProvider;

  public ActivateRealtimeUseCase_Factory(Provider<GetConfigUseCase> configUseCaseProvider,
      Provider<GetRealtimeAvailabilityUseCase> realtimeAvailabilityUseCaseProvider,
      Provider<SharedPreferencesProvider> preferencesProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider) {
    this.configUseCaseProvider = configUseCaseProvider;
    this.realtimeAvailabilityUseCaseProvider = realtimeAvailabilityUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.realtimeDataServiceProvider = realtimeDataServiceProvider;
  }

  @Override
  public ActivateRealtimeUseCase get() {
    // Providers are queried left to right in constructor order, and a new ActivateRealtimeUseCase
    // is returned on every call because the scope metadata is empty.
    return newInstance(configUseCaseProvider.get(), realtimeAvailabilityUseCaseProvider.get(), preferencesProvider.get(), realtimeDataServiceProvider.get());
  }

  public static ActivateRealtimeUseCase_Factory create(
      Provider<GetConfigUseCase> configUseCaseProvider,
      Provider<GetRealtimeAvailabilityUseCase> realtimeAvailabilityUseCaseProvider,
      Provider<SharedPreferencesProvider> preferencesProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider) {
    return new ActivateRealtimeUseCase_Factory(configUseCaseProvider, realtimeAvailabilityUseCaseProvider, preferencesProvider, realtimeDataServiceProvider);
  }

  public static ActivateRealtimeUseCase newInstance(GetConfigUseCase configUseCase,
      GetRealtimeAvailabilityUseCase realtimeAvailabilityUseCase,
      SharedPreferencesProvider preferencesProvider,
      RealtimeDataService realtimeDataService) {
    return new ActivateRealtimeUseCase(configUseCase, realtimeAvailabilityUseCase, preferencesProvider, realtimeDataService);
  }
}
