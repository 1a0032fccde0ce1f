/*
 * Builds a CompleteSSOUseCase from an AuthorizationRepository and a UserRepository. The two
 * providers are kept as fields and queried on each get(), authorization first, and their results
 * go unchanged to the use case constructor via newInstance. With empty scope metadata nothing is
 * cached: two requests give two use cases, though these may share repositories if those providers
 * are scoped.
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
public final class CompleteSSOUseCase_Factory implements Factory<CompleteSSOUseCase> {
  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public CompleteSSOUseCase_Factory(
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CompleteSSOUseCase get() {
    // If the authorization provider throws, the user repository provider is never called.
    return newInstance(authorizationRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static CompleteSSOUseCase_Factory create(
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CompleteSSOUseCase_Factory(authorizationRepositoryProvider, userRepositoryProvider);
  }

  public static CompleteSSOUseCase newInstance(AuthorizationRepository authorizationRepository,
      UserRepository userRepository) {
    return new CompleteSSOUseCase(authorizationRepository, userRepository);
  }
}
