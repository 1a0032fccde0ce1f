/*
 * Assembles SendEventUseCase objects for dependency injection from seven collaborators, including
 * GetConfigUseCase and TrackEventDelegateUseCase from this package, plus a user repository,
 * analytics manager, preferences, resource access and an OWManager. The factory stores one
 * Provider per collaborator and resolves all seven inside get(), passing them to newInstance in
 * constructor order. The report-comment and report-reasons factories take this use case as a
 * dependency, so their get() calls trigger these lookups when wired to this factory.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;
import landaZo.core.analytics.AnalyticsManager;
import landaZo.core.data.repository.UserRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.utils.ResourceProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SendEventUseCase_Factory implements Factory<SendEventUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  /**
   * The TrackEventDelegateUseCase factory at the end of this package builds the type this Provider
   * yields.
   */
  public final Provider<TrackEventDelegateUseCase> trackEventDelegateUseCaseProvider;

  public final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Like resourceProvider below, this name drops the Provider suffix: the field is a Dagger
   * Provider whose get() returns a SharedPreferencesProvider.
   */
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<OWManager> owManagerProvider;

  public SendEventUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<TrackEventDelegateUseCase> trackEventDelegateUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<ResourceProvider> resourceProvider, Provider<OWManager> owManagerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.trackEventDelegateUseCaseProvider = trackEventDelegateUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.resourceProvider = resourceProvider;
    this.owManagerProvider = owManagerProvider;
  }

  @Override
  public SendEventUseCase get() {
    // Seven lookups run left to right per call, so a slow or throwing provider early in the list
    // delays or blocks every later one and no use case is returned.
    return newInstance(userRepositoryProvider.get(), getConfigUseCaseProvider.get(),
        trackEventDelegateUseCaseProvider.get(), analyticsManagerProvider.get(),
        sharedPreferencesProvider.get(), resourceProvider.get(), owManagerProvider.get());
  }

  public static SendEventUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<TrackEventDelegateUseCase> trackEventDelegateUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<ResourceProvider> resourceProvider, Provider<OWManager> owManagerProvider) {
    return new SendEventUseCase_Factory(userRepositoryProvider, getConfigUseCaseProvider,
        trackEventDelegateUseCaseProvider, analyticsManagerProvider, sharedPreferencesProvider,
        resourceProvider, owManagerProvider);
  }

  /**
   * Argument order matches the constructor; the sharedPreferencesProvider and resourceProvider
   * parameters here are the resolved objects, not Providers.
   */
  public static SendEventUseCase newInstance(UserRepository userRepository,
      GetConfigUseCase getConfigUseCase, TrackEventDelegateUseCase trackEventDelegateUseCase,
      AnalyticsManager analyticsManager, SharedPreferencesProvider sharedPreferencesProvider,
      ResourceProvider resourceProvider, OWManager owManager) {
    return new SendEventUseCase(userRepository, getConfigUseCase, trackEventDelegateUseCase,
        analyticsManager, sharedPreferencesProvider, resourceProvider, owManager);
  }
}
