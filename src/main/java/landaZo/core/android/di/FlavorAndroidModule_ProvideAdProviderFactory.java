/*
 * Obtains an AdProvider from FlavorAndroidModule rather than AndroidModule, through its
 * provideAdProvider method with no arguments.
 */
package landaZo.core.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import landaZo.core.android.ads.AdProvider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FlavorAndroidModule_ProvideAdProviderFactory implements Factory<AdProvider> {
  /**
   * Fixed at construction; every call uses this module.
   */
  public final FlavorAndroidModule module;

  public FlavorAndroidModule_ProvideAdProviderFactory(FlavorAndroidModule module) {
    this.module = module;
  }

  @Override
  public AdProvider get() {
    return provideAdProvider(module);
  }

  public static FlavorAndroidModule_ProvideAdProviderFactory create(FlavorAndroidModule module) {
    return new FlavorAndroidModule_ProvideAdProviderFactory(module);
  }

  public static AdProvider provideAdProvider(FlavorAndroidModule instance) {
    // The Singleton scope mark does not make this method cache: each call reaches the module, and
    // a null result is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAdProvider());
  }
}
