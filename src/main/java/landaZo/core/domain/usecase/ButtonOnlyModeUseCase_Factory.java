/*
 * Creates ButtonOnlyModeUseCase instances, each wrapping the LandaZoSdkManager that its single
 * provider yields.
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;

public final class ButtonOnlyModeUseCase_Factory implements Factory<ButtonOnlyModeUseCase> {
  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  public ButtonOnlyModeUseCase_Factory(Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
  }

  /**
   * Each call builds a new ButtonOnlyModeUseCase around whatever LandaZoSdkManager the provider
   * returns at that moment.
   */
  @Override public ButtonOnlyModeUseCase get() {
    return newInstance(landaZoSdkManagerProvider.get());
  }

  /**
   * Only stores the provider, so nothing is resolved until get() is called.
   */
  public static ButtonOnlyModeUseCase_Factory create(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    return new ButtonOnlyModeUseCase_Factory(landaZoSdkManagerProvider);
  }

  /**
   * Skips the provider for a caller that already holds a LandaZoSdkManager; get() also ends up
   * here after resolving the provider.
   */
  public static ButtonOnlyModeUseCase newInstance(LandaZoSdkManager landaZoSdkManager) {
    return new ButtonOnlyModeUseCase(landaZoSdkManager);
  }
}
