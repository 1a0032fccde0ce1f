/*
 * Builds ShouldShowInterstitialUseCase from three dependencies: a GetConfigUseCase, a
 * UserRepository from the domain repository package and an AdsRepository from the data repository
 * package. All three are stored as providers and resolved only when get() runs. Each get() returns
 * a new use case.
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.repository.AdsRepository;
import landaZo.core.domain.repository.UserRepository;

public final class ShouldShowInterstitialUseCase_Factory implements Factory<ShouldShowInterstitialUseCase> {
  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<AdsRepository> adsRepositoryProvider;

  public ShouldShowInterstitialUseCase_Factory(Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdsRepository> adsRepositoryProvider) {
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
  }

  @Override public ShouldShowInterstitialUseCase get() {
    // Arguments are evaluated left to right, so config is resolved first, then the user
    // repository, then ads. An exception in one provider leaves the later ones uncalled.
    return newInstance(getConfigUseCaseProvider.get(), userRepositoryProvider.get(), adsRepositoryProvider.get());
  }

  public static ShouldShowInterstitialUseCase_Factory create(
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdsRepository> adsRepositoryProvider) {
    return new ShouldShowInterstitialUseCase_Factory(getConfigUseCaseProvider, userRepositoryProvider, adsRepositoryProvider);
  }

  /**
   * Construction path for callers that already hold all three dependencies.
   */
  public static ShouldShowInterstitialUseCase newInstance(GetConfigUseCase getConfigUseCase,
      UserRepository userRepository, AdsRepository adsRepository) {
    return new ShouldShowInterstitialUseCase(getConfigUseCase, userRepository, adsRepository);
  }
}
