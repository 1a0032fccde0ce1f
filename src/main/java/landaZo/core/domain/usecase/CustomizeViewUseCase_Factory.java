/*
 * Builds CustomizeViewUseCase around a LandaZoSdkManager obtained from its provider when get()
 * runs.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;

/**
 * Unscoped: there is a new CustomizeViewUseCase per get(), though the LandaZoSdkManager passed in
 * comes from whatever scope its own provider has.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CustomizeViewUseCase_Factory implements Factory<CustomizeViewUseCase> {
  /**
   * Only the provider is kept and the manager itself is fetched at each get(), so a later change
   * in what the provider returns reaches new use cases.
   */
  public final Provider<LandaZoSdkManager> sdkManagerProvider;

  public CustomizeViewUseCase_Factory(Provider<LandaZoSdkManager> sdkManagerProvider) {
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public CustomizeViewUseCase get() {
    return newInstance(sdkManagerProvider.get());
  }

  public static CustomizeViewUseCase_Factory create(Provider<LandaZoSdkManager> sdkManagerProvider) {
    return new CustomizeViewUseCase_Factory(sdkManagerProvider);
  }

  /**
   * Constructs the use case directly from a manager already in hand, bypassing the provider and
   * adding no null check.
   */
  public static CustomizeViewUseCase newInstance(LandaZoSdkManager sdkManager) {
    return new CustomizeViewUseCase(sdkManager);
  }
}
