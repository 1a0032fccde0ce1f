/*
 * Creates AppAdProvider objects, each from a Context that the stored provider supplies at the
 * moment get() runs. The static newInstance takes the Context directly for callers that already
 * hold one; nothing is cached, so each get() returns a new object.
 */
package landaZo.core.android.ads;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppAdProvider_Factory implements Factory<AppAdProvider> {
  public final Provider<Context> contextProvider;

  public AppAdProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppAdProvider get() {
    return newInstance(contextProvider.get());
  }

  public static AppAdProvider_Factory create(Provider<Context> contextProvider) {
    return new AppAdProvider_Factory(contextProvider);
  }

  public static AppAdProvider newInstance(Context context) {
    return new AppAdProvider(context);
  }
}
