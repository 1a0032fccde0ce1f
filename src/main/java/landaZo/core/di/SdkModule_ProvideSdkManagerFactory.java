/*
 * Supplies LandaZoSdkManager from SdkModule.provideSdkManager with empty scope metadata, so this
 * factory keeps nothing between calls. The static provideSdkManager lets callers reach the module
 * method, with the same null check, without building a factory.
 */
package landaZo.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import landaZo.core.LandaZoSdkManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SdkModule_ProvideSdkManagerFactory implements Factory<LandaZoSdkManager> {
  public final SdkModule module;

  public SdkModule_ProvideSdkManagerFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public LandaZoSdkManager get() {
    return provideSdkManager(module);
  }

  public static SdkModule_ProvideSdkManagerFactory create(SdkModule module) {
    return new SdkModule_ProvideSdkManagerFactory(module);
  }

  public static LandaZoSdkManager provideSdkManager(SdkModule instance) {
    // A null return from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSdkManager());
  }
}
