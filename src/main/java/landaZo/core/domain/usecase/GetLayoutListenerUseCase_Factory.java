package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;

/**
 * Unscoped: every get() wraps whatever LandaZoSdkManager the provider returns in a new use case.
 * Any shared manager state lives in that manager, not here.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetLayoutListenerUseCase_Factory implements Factory<GetLayoutListenerUseCase> {
  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  public GetLayoutListenerUseCase_Factory(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
  }

  @Override
  public GetLayoutListenerUseCase get() {
    return newInstance(landaZoSdkManagerProvider.get());
  }

  public static GetLayoutListenerUseCase_Factory create(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    return new GetLayoutListenerUseCase_Factory(landaZoSdkManagerProvider);
  }

  public static GetLayoutListenerUseCase newInstance(LandaZoSdkManager landaZoSdkManager) {
    return new GetLayoutListenerUseCase(landaZoSdkManager);
  }
}
