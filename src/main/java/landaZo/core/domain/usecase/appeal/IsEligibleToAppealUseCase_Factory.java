/*
 * Supplies IsEligibleToAppealUseCase objects to Dagger from one AppealRepository provider.
 * create() and the constructor just keep the provider. get() resolves it and calls newInstance,
 * which builds a new use case around the repository on each call.
 */
package landaZo.core.domain.usecase.appeal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.AppealRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IsEligibleToAppealUseCase_Factory implements Factory<IsEligibleToAppealUseCase> {
  public final Provider<AppealRepository> appealRepositoryProvider;

  public IsEligibleToAppealUseCase_Factory(Provider<AppealRepository> appealRepositoryProvider) {
    this.appealRepositoryProvider = appealRepositoryProvider;
  }

  @Override
  public IsEligibleToAppealUseCase get() {
    return newInstance(appealRepositoryProvider.get());
  }

  public static IsEligibleToAppealUseCase_Factory create(
      Provider<AppealRepository> appealRepositoryProvider) {
    return new IsEligibleToAppealUseCase_Factory(appealRepositoryProvider);
  }

  // Static and provider-free, so a caller with an AppealRepository in hand can build the use case
  // directly.
  public static IsEligibleToAppealUseCase newInstance(AppealRepository appealRepository) {
    return new IsEligibleToAppealUseCase(appealRepository);
  }
}
