/*
 * Supplies GetAppealOptionsUseCase objects to Dagger from one AppealRepository provider. The
 * provider is stored as given and resolved only in get(), which passes the repository to
 * newInstance. newInstance calls the use case constructor, so each get() returns a new use case.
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
public final class GetAppealOptionsUseCase_Factory implements Factory<GetAppealOptionsUseCase> {
  public final Provider<AppealRepository> appealRepositoryProvider;

  public GetAppealOptionsUseCase_Factory(Provider<AppealRepository> appealRepositoryProvider) {
    this.appealRepositoryProvider = appealRepositoryProvider;
  }

  @Override
  public GetAppealOptionsUseCase get() {
    // The provider is consulted on each call rather than once, so the repository instance follows
    // the provider's own binding.
    return newInstance(appealRepositoryProvider.get());
  }

  public static GetAppealOptionsUseCase_Factory create(
      Provider<AppealRepository> appealRepositoryProvider) {
    return new GetAppealOptionsUseCase_Factory(appealRepositoryProvider);
  }

  public static GetAppealOptionsUseCase newInstance(AppealRepository appealRepository) {
    return new GetAppealOptionsUseCase(appealRepository);
  }
}
