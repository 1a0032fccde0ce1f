/*
 * Returns the Context that AndroidModule's provideContext method gives, asking the module anew on
 * every get(). The static provideContext lets callers that hold a module skip the factory; either
 * path throws NullPointerException if the module returns null.
 */
package landaZo.core.android.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AndroidModule_ProvideContextFactory implements Factory<Context> {
  public final AndroidModule module;

  public AndroidModule_ProvideContextFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static AndroidModule_ProvideContextFactory create(AndroidModule module) {
    return new AndroidModule_ProvideContextFactory(module);
  }

  public static Context provideContext(AndroidModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
