/*
 * Supplies UnFollowUseCase objects to Dagger from a single ProfileRepository provider. create()
 * and the constructor only keep the provider. get() resolves it and hands the repository to
 * newInstance, so a new use case object comes back on each get().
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnFollowUseCase_Factory implements Factory<UnFollowUseCase> {
  public final Provider<ProfileRepository> profileRepositoryProvider;

  public UnFollowUseCase_Factory(Provider<ProfileRepository> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public UnFollowUseCase get() {
    return newInstance(profileRepositoryProvider.get());
  }

  public static UnFollowUseCase_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new UnFollowUseCase_Factory(profileRepositoryProvider);
  }

  // Static, so callers holding a ProfileRepository can build the use case without a provider.
  public static UnFollowUseCase newInstance(ProfileRepository profileRepository) {
    return new UnFollowUseCase(profileRepository);
  }
}
