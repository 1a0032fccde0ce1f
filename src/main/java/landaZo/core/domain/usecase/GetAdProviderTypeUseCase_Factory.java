/*
 * Builds GetAdProviderTypeUseCase from an AbTestGroupRepository and a GetConfigUseCase, the latter
 * being another use case supplied through its own provider. Each get() queries both providers,
 * repository first, and passes the values unchanged to newInstance, so each call returns a fresh
 * use case under empty scope metadata.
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
public final class GetAdProviderTypeUseCase_Factory implements Factory<GetAdProviderTypeUseCase> {
  public final Provider<AbTestGroupRepository> abTestGroupRepositoryProvider;

  /**
   * Kept as a provider, so the config use case is obtained per get(); whether calls share one
   * instance depends on that provider.
   */
  public final Provider<GetConfigUseCase> configUseCaseProvider;

  public GetAdProviderTypeUseCase_Factory(
      Provider<AbTestGroupRepository> abTestGroupRepositoryProvider,
      Provider<GetConfigUseCase> configUseCaseProvider) {
    this.abTestGroupRepositoryProvider = abTestGroupRepositoryProvider;
    this.configUseCaseProvider = configUseCaseProvider;
  }

  @Override
  public GetAdProviderTypeUseCase get() {
    return newInstance(abTestGroupRepositoryProvider.get(), configUseCaseProvider.get());
  }

  public static GetAdProviderTypeUseCase_Factory create(
      Provider<AbTestGroupRepository> abTestGroupRepositoryProvider,
      Provider<GetConfigUseCase> configUseCaseProvider) {
    return new GetAdProviderTypeUseCase_Factory(abTestGroupRepositoryProvider, configUseCaseProvider);
  }

  public static GetAdProviderTypeUseCase newInstance(
      AbTestGroupRepository abTestGroupRepository, GetConfigUseCase configUseCase) {
    return new GetAdProviderTypeUseCase(abTestGroupRepository, configUseCase);
  }
}
