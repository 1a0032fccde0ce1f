/*
 * Supplies the OWAccessoryViewManagerInternal that AndroidModule's provideAccessoryManagerInternal
 * method returns. Both get() and the static helper route through that method, and
 * checkNotNullFromProvides turns a null result into a NullPointerException instead of passing it
 * on. Despite the Singleton scope mark, this class keeps no copy, so get() calls the module each
 * time.
 */
package landaZo.core.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import landaZo.core.android.OWAccessoryViewManagerInternal;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AndroidModule_ProvideAccessoryManagerInternalFactory implements Factory<OWAccessoryViewManagerInternal> {
  public final AndroidModule module;

  public AndroidModule_ProvideAccessoryManagerInternalFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public OWAccessoryViewManagerInternal get() {
    return provideAccessoryManagerInternal(module);
  }

  public static AndroidModule_ProvideAccessoryManagerInternalFactory create(AndroidModule module) {
    return new AndroidModule_ProvideAccessoryManagerInternalFactory(module);
  }

  public static OWAccessoryViewManagerInternal provideAccessoryManagerInternal(
      AndroidModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccessoryManagerInternal());
  }
}
