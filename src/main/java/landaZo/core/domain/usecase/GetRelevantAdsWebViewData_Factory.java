/*
 * Supplies GetRelevantAdsWebViewData objects built from an AbTestGroupRepository and a
 * GetConfigUseCase. Both providers are stored at construction, and get() resolves the repository
 * first and the config use case second, then constructs the result via newInstance. No scope
 * applies, so each get() returns a new object.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.AbTestGroupRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetRelevantAdsWebViewData_Factory implements Factory<GetRelevantAdsWebViewData> {
  public final Provider<AbTestGroupRepository> abTestGroupRepositoryProvider;

  /**
   * This provider returns another use case, so resolving it may first build that use case's own
   * dependencies.
   */
  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public GetRelevantAdsWebViewData_Factory(
      Provider<AbTestGroupRepository> abTestGroupRepositoryProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider) {
    this.abTestGroupRepositoryProvider = abTestGroupRepositoryProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
  }

  @Override
  public GetRelevantAdsWebViewData get() {
    return newInstance(abTestGroupRepositoryProvider.get(), getConfigUseCaseProvider.get());
  }

  public static GetRelevantAdsWebViewData_Factory create(
      Provider<AbTestGroupRepository> abTestGroupRepositoryProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider) {
    return new GetRelevantAdsWebViewData_Factory(abTestGroupRepositoryProvider, getConfigUseCaseProvider);
  }

  /**
   * The parameter order matches the constructor; swapping the two would not compile, because their
   * types differ.
   */
  public static GetRelevantAdsWebViewData newInstance(
      AbTestGroupRepository abTestGroupRepository, GetConfigUseCase getConfigUseCase) {
    return new GetRelevantAdsWebViewData(abTestGroupRepository, getConfigUseCase);
  }
}
