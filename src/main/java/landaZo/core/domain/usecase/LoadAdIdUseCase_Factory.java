/*
 * Builds LoadAdIdUseCase instances around an AdProvider. get() obtains an AdProvider from the
 * stored provider on each call and passes it to newInstance, which constructs a new use case;
 * nothing is scoped or cached.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.android.ads.AdProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadAdIdUseCase_Factory implements Factory<LoadAdIdUseCase> {
  /**
   * The field is named adProvider but holds a Provider of AdProvider, so adProvider.get() returns
   * the AdProvider.
   */
  public final Provider<AdProvider> adProvider;

  public LoadAdIdUseCase_Factory(Provider<AdProvider> adProvider) {
    this.adProvider = adProvider;
  }

  @Override
  public LoadAdIdUseCase get() {
    return newInstance(adProvider.get());
  }

  public static LoadAdIdUseCase_Factory create(Provider<AdProvider> adProvider) {
    return new LoadAdIdUseCase_Factory(adProvider);
  }

  public static LoadAdIdUseCase newInstance(AdProvider adProvider) {
    return new LoadAdIdUseCase(adProvider);
  }
}
