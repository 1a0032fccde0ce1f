/*
 * Builds GetAbTestGroupUseCase from an AbTestGroupsRepository and a GetConfigUseCase. Both are
 * held as providers and resolved only when get() runs. Each get() returns a new use case. Whether
 * the two dependencies are shared between calls depends on what the providers return.
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.domain.repository.AbTestGroupsRepository;

public final class GetAbTestGroupUseCase_Factory implements Factory<GetAbTestGroupUseCase> {
  public final Provider<AbTestGroupsRepository> abTestGroupsRepositoryProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public GetAbTestGroupUseCase_Factory(
      Provider<AbTestGroupsRepository> abTestGroupsRepositoryProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider) {
    this.abTestGroupsRepositoryProvider = abTestGroupsRepositoryProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
  }

  @Override public GetAbTestGroupUseCase get() {
    // The repository provider is called before the config use case provider because Java evaluates
    // arguments left to right; an exception from the first means the second is never asked.
    return newInstance(abTestGroupsRepositoryProvider.get(), getConfigUseCaseProvider.get());
  }

  public static GetAbTestGroupUseCase_Factory create(
      Provider<AbTestGroupsRepository> abTestGroupsRepositoryProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider) {
    return new GetAbTestGroupUseCase_Factory(abTestGroupsRepositoryProvider, getConfigUseCaseProvider);
  }

  public static GetAbTestGroupUseCase newInstance(AbTestGroupsRepository abTestGroupsRepository,
      GetConfigUseCase getConfigUseCase) {
    return new GetAbTestGroupUseCase(abTestGroupsRepository, getConfigUseCase);
  }
}
