/*
 * Supplies GetUserSSOKeyUseCase instances built around a UserRepository. The provider is kept in a
 * final field, and each get() resolves it and calls newInstance, which invokes the constructor, so
 * every call yields a new use case.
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
public final class GetUserSSOKeyUseCase_Factory implements Factory<GetUserSSOKeyUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public GetUserSSOKeyUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetUserSSOKeyUseCase get() {
    // If the provider throws, the exception passes out of get() unchanged and no use case is
    // created.
    return newInstance(userRepositoryProvider.get());
  }

  public static GetUserSSOKeyUseCase_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new GetUserSSOKeyUseCase_Factory(userRepositoryProvider);
  }

  public static GetUserSSOKeyUseCase newInstance(UserRepository userRepository) {
    return new GetUserSSOKeyUseCase(userRepository);
  }
}
