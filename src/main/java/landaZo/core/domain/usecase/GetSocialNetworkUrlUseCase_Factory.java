/*
 * Builds GetSocialNetworkUrlUseCase objects from a SharedPreferencesProvider and a
 * ResourceProvider. Both providers are stored at construction, and get() obtains the
 * SharedPreferencesProvider first and the ResourceProvider second, then constructs a new use case
 * via newInstance. No scope is recorded, so no instance is reused.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.utils.ResourceProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetSocialNetworkUrlUseCase_Factory implements Factory<GetSocialNetworkUrlUseCase> {
  /**
   * This field holds a Provider of SharedPreferencesProvider, so calling get() on it returns the
   * SharedPreferencesProvider object itself.
   */
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public GetSocialNetworkUrlUseCase_Factory(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public GetSocialNetworkUrlUseCase get() {
    return newInstance(sharedPreferencesProvider.get(), resourceProvider.get());
  }

  public static GetSocialNetworkUrlUseCase_Factory create(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new GetSocialNetworkUrlUseCase_Factory(sharedPreferencesProvider, resourceProvider);
  }

  /**
   * The two parameters have distinct types, so passing them in the wrong order fails at compile
   * time.
   */
  public static GetSocialNetworkUrlUseCase newInstance(
      SharedPreferencesProvider sharedPreferencesProvider, ResourceProvider resourceProvider) {
    return new GetSocialNetworkUrlUseCase(sharedPreferencesProvider, resourceProvider);
  }
}
