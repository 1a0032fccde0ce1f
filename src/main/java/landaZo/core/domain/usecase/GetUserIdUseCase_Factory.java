/*
 * Supplies GetUserIdUseCase instances that depend on a UserRepository. get() fetches the
 * repository from the stored provider and constructs a new use case through newInstance, with no
 * caching or scope.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.UserRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetUserIdUseCase_Factory implements Factory<GetUserIdUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public GetUserIdUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetUserIdUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  /**
   * This only stores the provider; the repository is not requested until get() is called.
   */
  public static GetUserIdUseCase_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new GetUserIdUseCase_Factory(userRepositoryProvider);
  }

  public static GetUserIdUseCase newInstance(UserRepository userRepository) {
    return new GetUserIdUseCase(userRepository);
  }
}
