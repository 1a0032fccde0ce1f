/*
 * Gives out the SharedPreferencesProvider that the stored AndroidModule returns from
 * provideSharedPreferences, calling the module on each get() and keeping nothing between calls.
 */
package landaZo.core.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AndroidModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferencesProvider> {
  public final AndroidModule module;

  public AndroidModule_ProvideSharedPreferencesFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferencesProvider get() {
    return provideSharedPreferences(module);
  }

  public static AndroidModule_ProvideSharedPreferencesFactory create(AndroidModule module) {
    return new AndroidModule_ProvideSharedPreferencesFactory(module);
  }

  public static SharedPreferencesProvider provideSharedPreferences(AndroidModule instance) {
    // A null from the module ends in a NullPointerException here, so code taking a
    // SharedPreferencesProvider from this factory never receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences());
  }
}
