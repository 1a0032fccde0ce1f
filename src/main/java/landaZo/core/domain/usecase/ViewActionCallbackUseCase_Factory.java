/*
 * Wraps a LandaZoSdkManager provider so Dagger can build ViewActionCallbackUseCase on demand.
 * Neither create() nor the constructor looks the manager up; that waits until get().
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;

/**
 * Supplies ViewActionCallbackUseCase instances backed by LandaZoSdkManager. A new use case is
 * created on every get().
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewActionCallbackUseCase_Factory implements Factory<ViewActionCallbackUseCase> {
  // Read on every get(). Whether successive use cases share one manager depends on how the
  // provider is bound, not on this class.
  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  public ViewActionCallbackUseCase_Factory(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
  }

  @Override
  public ViewActionCallbackUseCase get() {
    // A NullPointerException is raised here, not at construction, if the factory was built with a
    // null provider.
    return newInstance(landaZoSdkManagerProvider.get());
  }

  public static ViewActionCallbackUseCase_Factory create(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    return new ViewActionCallbackUseCase_Factory(landaZoSdkManagerProvider);
  }

  public static ViewActionCallbackUseCase newInstance(LandaZoSdkManager landaZoSdkManager) {
    return new ViewActionCallbackUseCase(landaZoSdkManager);
  }
}
