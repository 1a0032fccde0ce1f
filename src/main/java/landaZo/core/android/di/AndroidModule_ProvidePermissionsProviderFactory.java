/*
 * Builds an OWPermissionsProvider by feeding a ResourceProvider into AndroidModule's
 * providePermissionsProvider. The ResourceProvider comes from a separate provider stored at
 * construction, so the module does not build it itself. Each get() asks that provider for a value
 * and then calls the static helper.
 */
package landaZo.core.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.OWPermissionsProvider;
import landaZo.core.utils.ResourceProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AndroidModule_ProvidePermissionsProviderFactory implements Factory<OWPermissionsProvider> {
  public final AndroidModule module;

  public final Provider<ResourceProvider> resourceProvider;

  public AndroidModule_ProvidePermissionsProviderFactory(AndroidModule module,
      Provider<ResourceProvider> resourceProvider) {
    this.module = module;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public OWPermissionsProvider get() {
    return providePermissionsProvider(module, resourceProvider.get());
  }

  public static AndroidModule_ProvidePermissionsProviderFactory create(AndroidModule module,
      Provider<ResourceProvider> resourceProvider) {
    return new AndroidModule_ProvidePermissionsProviderFactory(module, resourceProvider);
  }

  public static OWPermissionsProvider providePermissionsProvider(AndroidModule instance,
      ResourceProvider resourceProvider) {
    // The module method's return is checked for null, throwing NullPointerException rather than
    // handing null back to whoever asked for the permissions provider.
    return Preconditions.checkNotNullFromProvides(instance.providePermissionsProvider(resourceProvider));
  }
}
