/*
 * Produces an AdvertisementManager by passing a SpotAdsManager and a LandaZoSdkManager into
 * AndroidModule's provideAdvertisementViewWrapper. Both dependencies come from providers held
 * since construction and are fetched again on every get(). They are then handed to the static
 * helper, which calls the module and rejects a null result with a NullPointerException. No result
 * is kept between calls.
 */
package landaZo.core.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;
import landaZo.core.inerfaces.SpotAdsManager;
import landaZo.core.presentation.flow.ads.AdvertisementManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AndroidModule_ProvideAdvertisementViewWrapperFactory implements Factory<AdvertisementManager> {
  public final AndroidModule module;

  public final Provider<SpotAdsManager> spotAdsManagerProvider;

  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  public AndroidModule_ProvideAdvertisementViewWrapperFactory(AndroidModule module,
      Provider<SpotAdsManager> spotAdsManagerProvider,
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    this.module = module;
    this.spotAdsManagerProvider = spotAdsManagerProvider;
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
  }

  @Override
  public AdvertisementManager get() {
    // The spot ads manager is requested before the SDK manager; if the first provider throws, the
    // second is never asked and the module is not called.
    return provideAdvertisementViewWrapper(module, spotAdsManagerProvider.get(), landaZoSdkManagerProvider.get());
  }

  public static AndroidModule_ProvideAdvertisementViewWrapperFactory create(AndroidModule module,
      Provider<SpotAdsManager> spotAdsManagerProvider,
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    return new AndroidModule_ProvideAdvertisementViewWrapperFactory(module, spotAdsManagerProvider, landaZoSdkManagerProvider);
  }

  public static AdvertisementManager provideAdvertisementViewWrapper(AndroidModule instance,
      SpotAdsManager spotAdsManager, LandaZoSdkManager landaZoSdkManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdvertisementViewWrapper(spotAdsManager, landaZoSdkManager));
  }
}
