/*
 * Supplies GetGiphyProviderUseCase, which needs both the configuration use case and the
 * LandaZoSdkManager. get() resolves the two providers and passes them through newInstance, and
 * create is a static shortcut for the constructor.
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;

/**
 * Builds GetGiphyProviderUseCase from a GetConfigUseCase provider and a LandaZoSdkManager provider,
 * creating a new instance on every get().
 */
public final class GetGiphyProviderUseCase_Factory implements Factory<GetGiphyProviderUseCase> {
  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  public GetGiphyProviderUseCase_Factory(Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
  }

  @Override public GetGiphyProviderUseCase get() {
    // The config provider is resolved first and the SDK manager second, following Java's
    // left-to-right argument evaluation. If the first throws, the second is never asked.
    return newInstance(getConfigUseCaseProvider.get(), landaZoSdkManagerProvider.get());
  }

  public static GetGiphyProviderUseCase_Factory create(
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    return new GetGiphyProviderUseCase_Factory(getConfigUseCaseProvider, landaZoSdkManagerProvider);
  }

  /**
   * Usable without any provider when both dependencies are already built.
   */
  public static GetGiphyProviderUseCase newInstance(GetConfigUseCase getConfigUseCase,
      LandaZoSdkManager landaZoSdkManager) {
    return new GetGiphyProviderUseCase(getConfigUseCase, landaZoSdkManager);
  }
}
