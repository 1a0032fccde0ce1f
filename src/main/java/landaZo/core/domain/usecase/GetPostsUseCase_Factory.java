/*
 * Builds GetPostsUseCase objects around a ProfileRepository supplied by a stored provider. Each
 * get() fetches the repository and constructs a new use case via newInstance; nothing is scoped or
 * cached here.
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
public final class GetPostsUseCase_Factory implements Factory<GetPostsUseCase> {
  public final Provider<ProfileRepository> profileRepositoryProvider;

  public GetPostsUseCase_Factory(Provider<ProfileRepository> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public GetPostsUseCase get() {
    return newInstance(profileRepositoryProvider.get());
  }

  /**
   * Works the same as calling the constructor, as a static entry point that takes the same single
   * provider.
   */
  public static GetPostsUseCase_Factory create(Provider<ProfileRepository> profileRepositoryProvider) {
    return new GetPostsUseCase_Factory(profileRepositoryProvider);
  }

  public static GetPostsUseCase newInstance(ProfileRepository profileRepository) {
    return new GetPostsUseCase(profileRepository);
  }
}
