/*
 * Produces EnableLandscapeUseCase objects from a single LandaZoSdkManager dependency. get()
 * resolves the provider and newInstance does the construction.
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;

public final class EnableLandscapeUseCase_Factory implements Factory<EnableLandscapeUseCase> {
  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  public EnableLandscapeUseCase_Factory(Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
  }

  /**
   * Each call builds a new EnableLandscapeUseCase from the LandaZoSdkManager that the provider
   * currently returns.
   */
  @Override public EnableLandscapeUseCase get() {
    return newInstance(landaZoSdkManagerProvider.get());
  }

  /**
   * Wraps the provider without calling it, so no LandaZoSdkManager is requested until get() runs.
   */
  public static EnableLandscapeUseCase_Factory create(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    return new EnableLandscapeUseCase_Factory(landaZoSdkManagerProvider);
  }

  /**
   * Direct construction path for callers that already hold a LandaZoSdkManager.
   */
  public static EnableLandscapeUseCase newInstance(LandaZoSdkManager landaZoSdkManager) {
    return new EnableLandscapeUseCase(landaZoSdkManager);
  }
}
