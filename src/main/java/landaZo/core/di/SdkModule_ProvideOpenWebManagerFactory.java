/*
 * Supplies the OWManager from SdkModule.provideOpenWebManager, with get() going through the static
 * provider method, which rejects null. The recorded Singleton scope is not enforced here, since
 * get() calls the module again on every invocation.
 */
package landaZo.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import landaZo.common.api.OWManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SdkModule_ProvideOpenWebManagerFactory implements Factory<OWManager> {
  public final SdkModule module;

  public SdkModule_ProvideOpenWebManagerFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public OWManager get() {
    return provideOpenWebManager(module);
  }

  public static SdkModule_ProvideOpenWebManagerFactory create(SdkModule module) {
    return new SdkModule_ProvideOpenWebManagerFactory(module);
  }

  public static OWManager provideOpenWebManager(SdkModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenWebManager());
  }
}
