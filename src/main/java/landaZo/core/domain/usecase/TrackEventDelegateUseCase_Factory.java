/*
 * Produces TrackEventDelegateUseCase instances for dependency injection from a LandaZoSdkManager
 * resolved through a Provider in get(). SendEventUseCase takes this use case as one of its seven
 * constructor arguments, so its factory consumes the type built here.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;

/**
 * Factory for TrackEventDelegateUseCase with a single LandaZoSdkManager dependency. It is unscoped,
 * so nothing is cached.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TrackEventDelegateUseCase_Factory implements Factory<TrackEventDelegateUseCase> {
  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  public TrackEventDelegateUseCase_Factory(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
  }

  @Override
  public TrackEventDelegateUseCase get() {
    // Each call re-resolves the manager provider before constructing the use case, so a provider
    // failure surfaces here rather than at factory creation.
    return newInstance(landaZoSdkManagerProvider.get());
  }

  public static TrackEventDelegateUseCase_Factory create(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    return new TrackEventDelegateUseCase_Factory(landaZoSdkManagerProvider);
  }

  public static TrackEventDelegateUseCase newInstance(LandaZoSdkManager landaZoSdkManager) {
    return new TrackEventDelegateUseCase(landaZoSdkManager);
  }
}
