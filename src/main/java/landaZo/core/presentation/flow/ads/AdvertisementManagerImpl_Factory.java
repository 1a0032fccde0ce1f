/*
 * Builds AdvertisementManagerImpl objects by resolving a SpotAdsManager, an Android Context and a
 * LandaZoSdkManager from providers and passing them to the constructor. get() creates a new object
 * on every call, so any sharing comes from whatever scope wraps this factory. newInstance lets
 * callers that already hold the three values skip the providers.
 */
package landaZo.core.presentation.flow.ads;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;
import landaZo.core.inerfaces.SpotAdsManager;

public final class AdvertisementManagerImpl_Factory implements Factory<AdvertisementManagerImpl> {
  public final Provider<SpotAdsManager> spotAdsManagerProvider;

  public final Provider<Context> contextProvider;

  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  public AdvertisementManagerImpl_Factory(Provider<SpotAdsManager> spotAdsManagerProvider,
      Provider<Context> contextProvider, Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    this.spotAdsManagerProvider = spotAdsManagerProvider;
    this.contextProvider = contextProvider;
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
  }

  @Override
  public AdvertisementManagerImpl get() {
    // Arguments resolve left to right in constructor order: spot ads manager, then context, then
    // SDK manager.
    return newInstance(spotAdsManagerProvider.get(), contextProvider.get(), landaZoSdkManagerProvider.get());
  }

  public static AdvertisementManagerImpl_Factory create(
      Provider<SpotAdsManager> spotAdsManagerProvider, Provider<Context> contextProvider,
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    return new AdvertisementManagerImpl_Factory(spotAdsManagerProvider, contextProvider, landaZoSdkManagerProvider);
  }

  public static AdvertisementManagerImpl newInstance(SpotAdsManager spotAdsManager, Context context,
      LandaZoSdkManager landaZoSdkManager) {
    return new AdvertisementManagerImpl(spotAdsManager, context, landaZoSdkManager);
  }
}
