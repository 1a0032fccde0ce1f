/*
 * Provides ShouldShowBannersUseCase instances for dependency injection, each built from a
 * GetConfigUseCase fetched through a Provider. Unlike most factories here it imports no
 * repository, since its single dependency is another use case in the same package.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShouldShowBannersUseCase_Factory implements Factory<ShouldShowBannersUseCase> {
  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public ShouldShowBannersUseCase_Factory(
      Provider<GetConfigUseCase> getConfigUseCaseProvider) {
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
  }

  @Override
  public ShouldShowBannersUseCase get() {
    // A new use case is created on every call even if the provider returns a shared
    // GetConfigUseCase.
    return newInstance(getConfigUseCaseProvider.get());
  }

  public static ShouldShowBannersUseCase_Factory create(
      Provider<GetConfigUseCase> getConfigUseCaseProvider) {
    return new ShouldShowBannersUseCase_Factory(getConfigUseCaseProvider);
  }

  public static ShouldShowBannersUseCase newInstance(GetConfigUseCase getConfigUseCase) {
    return new ShouldShowBannersUseCase(getConfigUseCase);
  }
}
