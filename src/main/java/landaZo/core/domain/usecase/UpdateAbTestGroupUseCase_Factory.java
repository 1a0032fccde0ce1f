/*
 * Supplies UpdateAbTestGroupUseCase objects to Dagger from one AbTestGroupRepository provider. The
 * provider is stored untouched by the constructor and create(). It is only resolved inside get(),
 * which forwards the repository to newInstance, the single place that calls the use case
 * constructor.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateAbTestGroupUseCase_Factory implements Factory<UpdateAbTestGroupUseCase> {
  public final Provider<AbTestGroupRepository> abTestGroupRepositoryProvider;

  public UpdateAbTestGroupUseCase_Factory(
      Provider<AbTestGroupRepository> abTestGroupRepositoryProvider) {
    this.abTestGroupRepositoryProvider = abTestGroupRepositoryProvider;
  }

  @Override
  public UpdateAbTestGroupUseCase get() {
    // The repository is fetched when get() runs, not when the factory is built, so whatever the
    // provider returns at that moment goes into the new use case.
    return newInstance(abTestGroupRepositoryProvider.get());
  }

  public static UpdateAbTestGroupUseCase_Factory create(
      Provider<AbTestGroupRepository> abTestGroupRepositoryProvider) {
    return new UpdateAbTestGroupUseCase_Factory(abTestGroupRepositoryProvider);
  }

  public static UpdateAbTestGroupUseCase newInstance(
      AbTestGroupRepository abTestGroupRepository) {
    return new UpdateAbTestGroupUseCase(abTestGroupRepository);
  }
}
