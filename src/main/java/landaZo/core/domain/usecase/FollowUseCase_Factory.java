/*
 * Builds a FollowUseCase around a ProfileRepository taken from its provider each time get() runs.
 * The factory holds only that provider and records no scope, so each request produces a separate
 * use case.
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
public final class FollowUseCase_Factory implements Factory<FollowUseCase> {
  public final Provider<ProfileRepository> profileRepositoryProvider;

  public FollowUseCase_Factory(Provider<ProfileRepository> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public FollowUseCase get() {
    return newInstance(profileRepositoryProvider.get());
  }

  public static FollowUseCase_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new FollowUseCase_Factory(profileRepositoryProvider);
  }

  /**
   * Passes the repository straight to the constructor without a null check.
   */
  public static FollowUseCase newInstance(ProfileRepository profileRepository) {
    return new FollowUseCase(profileRepository);
  }
}
