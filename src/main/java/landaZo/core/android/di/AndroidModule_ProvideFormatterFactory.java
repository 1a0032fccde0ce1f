/*
 * Obtains a FormatHelper from the AndroidModule passed in at construction; get() and the static
 * provideFormatter both call the module's provideFormatter with no arguments.
 */
package landaZo.core.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import landaZo.core.utils.FormatHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AndroidModule_ProvideFormatterFactory implements Factory<FormatHelper> {
  public final AndroidModule module;

  public AndroidModule_ProvideFormatterFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public FormatHelper get() {
    return provideFormatter(module);
  }

  public static AndroidModule_ProvideFormatterFactory create(AndroidModule module) {
    return new AndroidModule_ProvideFormatterFactory(module);
  }

  public static FormatHelper provideFormatter(AndroidModule instance) {
    // A null from the module stops here with a NullPointerException; a non-null result is returned
    // without being stored.
    return Preconditions.checkNotNullFromProvides(instance.provideFormatter());
  }
}
