/*
 * Builds AdvertisementManager objects from three Providers supplied once at construction. Each
 * get() call resolves one SpotAdsManager, Context and LandaZoSdkManager and passes them to the
 * constructor through newInstance. Callers can use create to get a factory around providers, or
 * newInstance to build directly from values they already hold.
 */
package landaZo.core.presentation.flow.ads;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;
import landaZo.core.inerfaces.SpotAdsManager;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdvertisementManager_Factory implements Factory<AdvertisementManager> {
  public final Provider<SpotAdsManager> spotAdsManagerProvider;

  public final Provider<Context> contextProvider;

  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  public AdvertisementManager_Factory(Provider<SpotAdsManager> spotAdsManagerProvider,
      Provider<Context> contextProvider, Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    this.spotAdsManagerProvider = spotAdsManagerProvider;
    this.contextProvider = contextProvider;
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
  }

  @Override
  public AdvertisementManager get() {
    // Providers are read in constructor-parameter order on every call, and the factory keeps no
    // built object, so each get() returns a new AdvertisementManager.
    return newInstance(spotAdsManagerProvider.get(), contextProvider.get(), landaZoSdkManagerProvider.get());
  }

  public static AdvertisementManager_Factory create(
      Provider<SpotAdsManager> spotAdsManagerProvider, Provider<Context> contextProvider,
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    return new AdvertisementManager_Factory(spotAdsManagerProvider, contextProvider, landaZoSdkManagerProvider);
  }

  public static AdvertisementManager newInstance(SpotAdsManager spotAdsManager, Context context,
      LandaZoSdkManager landaZoSdkManager) {
    return new AdvertisementManager(spotAdsManager, context, landaZoSdkManager);
  }
}
