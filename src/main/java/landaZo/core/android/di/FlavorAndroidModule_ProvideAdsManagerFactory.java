/*
 * Supplies a SpotAdsManager from FlavorAndroidModule's provideAdsManager, which needs a
 * LandaZoAdsScope. The scope object comes from a provider held since construction. It is requested
 * on every get() before the module is called, so the module never builds that scope itself.
 */
package landaZo.core.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.LandaZoAdsScope;
import landaZo.core.inerfaces.SpotAdsManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FlavorAndroidModule_ProvideAdsManagerFactory implements Factory<SpotAdsManager> {
  public final FlavorAndroidModule module;

  public final Provider<LandaZoAdsScope> landaZoAdsScopeProvider;

  public FlavorAndroidModule_ProvideAdsManagerFactory(FlavorAndroidModule module,
      Provider<LandaZoAdsScope> landaZoAdsScopeProvider) {
    this.module = module;
    this.landaZoAdsScopeProvider = landaZoAdsScopeProvider;
  }

  @Override
  public SpotAdsManager get() {
    return provideAdsManager(module, landaZoAdsScopeProvider.get());
  }

  public static FlavorAndroidModule_ProvideAdsManagerFactory create(FlavorAndroidModule module,
      Provider<LandaZoAdsScope> landaZoAdsScopeProvider) {
    return new FlavorAndroidModule_ProvideAdsManagerFactory(module, landaZoAdsScopeProvider);
  }

  public static SpotAdsManager provideAdsManager(FlavorAndroidModule instance,
      LandaZoAdsScope landaZoAdsScope) {
    // The module's result is checked for null, throwing NullPointerException instead of returning
    // it. Nothing is stored, so repeated calls return whatever the module gives each time.
    return Preconditions.checkNotNullFromProvides(instance.provideAdsManager(landaZoAdsScope));
  }
}
