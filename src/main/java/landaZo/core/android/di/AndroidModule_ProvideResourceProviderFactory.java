/*
 * Exposes AndroidModule's provideResourceProvider as a Factory of ResourceProvider, with no other
 * inputs.
 */
package landaZo.core.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import landaZo.core.utils.ResourceProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AndroidModule_ProvideResourceProviderFactory implements Factory<ResourceProvider> {
  /**
   * Set once in the constructor; every get() uses this same module.
   */
  public final AndroidModule module;

  public AndroidModule_ProvideResourceProviderFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public ResourceProvider get() {
    return provideResourceProvider(module);
  }

  public static AndroidModule_ProvideResourceProviderFactory create(AndroidModule module) {
    return new AndroidModule_ProvideResourceProviderFactory(module);
  }

  public static ResourceProvider provideResourceProvider(AndroidModule instance) {
    // Every call reaches the module again and nothing is cached here; a null return becomes a
    // NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideResourceProvider());
  }
}
