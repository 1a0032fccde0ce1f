/*
 * Hands out the AdditionalConfigurationProvider that the stored AndroidModule builds.
 */
package landaZo.core.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import landaZo.core.android.configuration.AdditionalConfigurationProvider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AndroidModule_ProvideAdditionalConfigurationProviderFactory implements Factory<AdditionalConfigurationProvider> {
  /**
   * The module whose method does the work; fixed at construction.
   */
  public final AndroidModule module;

  public AndroidModule_ProvideAdditionalConfigurationProviderFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public AdditionalConfigurationProvider get() {
    return provideAdditionalConfigurationProvider(module);
  }

  public static AndroidModule_ProvideAdditionalConfigurationProviderFactory create(
      AndroidModule module) {
    return new AndroidModule_ProvideAdditionalConfigurationProviderFactory(module);
  }

  public static AdditionalConfigurationProvider provideAdditionalConfigurationProvider(
      AndroidModule instance) {
    // A null from the module's method raises a NullPointerException here rather than reaching the
    // caller. Despite the Singleton scope mark, this class keeps no copy, so every call reaches
    // the module.
    return Preconditions.checkNotNullFromProvides(instance.provideAdditionalConfigurationProvider());
  }
}
