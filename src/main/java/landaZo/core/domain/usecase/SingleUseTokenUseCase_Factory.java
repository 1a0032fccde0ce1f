/*
 * Creates SingleUseTokenUseCase objects for dependency injection from a ProfileRepository, the
 * only factory in this package that depends on that repository. get() resolves the Provider and
 * newInstance calls the constructor.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.ProfileRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SingleUseTokenUseCase_Factory implements Factory<SingleUseTokenUseCase> {
  /**
   * Resolved lazily: nothing is fetched until get() runs, and a null Provider would fail only
   * then.
   */
  public final Provider<ProfileRepository> profileRepositoryProvider;

  public SingleUseTokenUseCase_Factory(
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public SingleUseTokenUseCase get() {
    return newInstance(profileRepositoryProvider.get());
  }

  public static SingleUseTokenUseCase_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new SingleUseTokenUseCase_Factory(profileRepositoryProvider);
  }

  public static SingleUseTokenUseCase newInstance(ProfileRepository profileRepository) {
    return new SingleUseTokenUseCase(profileRepository);
  }
}
