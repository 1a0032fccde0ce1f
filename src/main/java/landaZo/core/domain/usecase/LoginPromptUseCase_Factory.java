/*
 * Builds LoginPromptUseCase objects for dependency injection by pulling a LandaZoSdkManager from a
 * Provider each time one is requested. Instances come from get(), which resolves the provider and
 * delegates to newInstance; create is the static way to build the factory itself.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginPromptUseCase_Factory implements Factory<LoginPromptUseCase> {
  /**
   * Held unresolved; the manager is fetched only when get() runs.
   */
  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  public LoginPromptUseCase_Factory(Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
  }

  @Override
  public LoginPromptUseCase get() {
    return newInstance(landaZoSdkManagerProvider.get());
  }

  public static LoginPromptUseCase_Factory create(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    return new LoginPromptUseCase_Factory(landaZoSdkManagerProvider);
  }

  public static LoginPromptUseCase newInstance(LandaZoSdkManager landaZoSdkManager) {
    return new LoginPromptUseCase(landaZoSdkManager);
  }
}
