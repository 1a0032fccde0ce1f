/*
 * Supplies LogoutUseCase objects for dependency injection, combining an AuthorizationRepository
 * with a ResetLocalSessionDataUseCase, the type built by the factory of that name in this package.
 * Each get() resolves both providers and passes the results to newInstance, which does the actual
 * construction; nothing is fetched when the factory itself is created.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.AuthorizationRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LogoutUseCase_Factory implements Factory<LogoutUseCase> {
  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public final Provider<ResetLocalSessionDataUseCase> resetLocalSessionDataUseCaseProvider;

  /**
   * Neither provider is checked here; a null one fails with NullPointerException only on the first
   * get().
   */
  public LogoutUseCase_Factory(
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<ResetLocalSessionDataUseCase> resetLocalSessionDataUseCaseProvider) {
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.resetLocalSessionDataUseCaseProvider = resetLocalSessionDataUseCaseProvider;
  }

  @Override
  public LogoutUseCase get() {
    // Java evaluates arguments left to right, so the repository is fetched before the reset use
    // case; if the first provider throws, the second is never called.
    return newInstance(
        authorizationRepositoryProvider.get(), resetLocalSessionDataUseCaseProvider.get());
  }

  public static LogoutUseCase_Factory create(
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<ResetLocalSessionDataUseCase> resetLocalSessionDataUseCaseProvider) {
    return new LogoutUseCase_Factory(
        authorizationRepositoryProvider, resetLocalSessionDataUseCaseProvider);
  }

  public static LogoutUseCase newInstance(
      AuthorizationRepository authorizationRepository,
      ResetLocalSessionDataUseCase resetLocalSessionDataUseCase) {
    return new LogoutUseCase(authorizationRepository, resetLocalSessionDataUseCase);
  }
}
