/*
 * Provides RefreshUserTokenUseCase instances for dependency injection, built from a UserRepository
 * and an AuthorizationRepository. get() resolves both Providers afresh on each call and forwards
 * them to newInstance; create mirrors the constructor for static wiring.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.data.repository.UserRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RefreshUserTokenUseCase_Factory implements Factory<RefreshUserTokenUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public RefreshUserTokenUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
  }

  @Override
  public RefreshUserTokenUseCase get() {
    // The user repository is fetched before the authorization repository because Java evaluates
    // arguments left to right.
    return newInstance(userRepositoryProvider.get(), authorizationRepositoryProvider.get());
  }

  public static RefreshUserTokenUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider) {
    return new RefreshUserTokenUseCase_Factory(userRepositoryProvider,
        authorizationRepositoryProvider);
  }

  /**
   * Parameter order must match the constructor, user repository first, then authorization;
   * swapping them would not compile since the types differ.
   */
  public static RefreshUserTokenUseCase newInstance(UserRepository userRepository,
      AuthorizationRepository authorizationRepository) {
    return new RefreshUserTokenUseCase(userRepository, authorizationRepository);
  }
}
