/*
 * Supplies SSOStartLoginFlowModeUseCase instances for dependency injection by resolving a
 * LandaZoSdkManager Provider inside get() and handing the result to newInstance. The login-prompt,
 * start-login-UI and track-event-delegate factories in this package follow the same single-manager
 * pattern, each creating a new use case per call.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;

/**
 * Factory for SSOStartLoginFlowModeUseCase with a single LandaZoSdkManager dependency. It is
 * unscoped, so nothing is cached.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SSOStartLoginFlowModeUseCase_Factory implements Factory<SSOStartLoginFlowModeUseCase> {
  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  /**
   * Stores the Provider without resolving it, so building the factory does not require the manager
   * to exist yet.
   */
  public SSOStartLoginFlowModeUseCase_Factory(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
  }

  @Override
  public SSOStartLoginFlowModeUseCase get() {
    return newInstance(landaZoSdkManagerProvider.get());
  }

  public static SSOStartLoginFlowModeUseCase_Factory create(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    return new SSOStartLoginFlowModeUseCase_Factory(landaZoSdkManagerProvider);
  }

  public static SSOStartLoginFlowModeUseCase newInstance(LandaZoSdkManager landaZoSdkManager) {
    return new SSOStartLoginFlowModeUseCase(landaZoSdkManager);
  }
}
