/*
 * Builds an ErrorEventCreator from three dependencies: a SharedPreferencesProvider, a
 * UserRepository and a GetUserIdUseCase. The three providers are stored at construction and are
 * only resolved inside get(). No dependency is created until an ErrorEventCreator is requested,
 * and each request produces a new ErrorEventCreator.
 */
package landaZo.core.data.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.data.repository.UserRepository;
import landaZo.core.domain.usecase.GetUserIdUseCase;

public final class ErrorEventCreator_Factory implements Factory<ErrorEventCreator> {
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  /**
   * Typed with the UserRepository from the data.repository package.
   */
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<GetUserIdUseCase> getUserIdUseCaseProvider;

  public ErrorEventCreator_Factory(Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserIdUseCase> getUserIdUseCaseProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.getUserIdUseCaseProvider = getUserIdUseCaseProvider;
  }

  @Override public ErrorEventCreator get() {
    // Java evaluates arguments left to right, so the providers are resolved in this order:
    // preferences, then user repository, then user-id use case. An exception in one stops the
    // later ones.
    return newInstance(sharedPreferencesProvider.get(), userRepositoryProvider.get(), getUserIdUseCaseProvider.get());
  }

  public static ErrorEventCreator_Factory create(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserIdUseCase> getUserIdUseCaseProvider) {
    return new ErrorEventCreator_Factory(sharedPreferencesProvider, userRepositoryProvider, getUserIdUseCaseProvider);
  }

  public static ErrorEventCreator newInstance(SharedPreferencesProvider sharedPreferencesProvider,
      UserRepository userRepository, GetUserIdUseCase getUserIdUseCase) {
    return new ErrorEventCreator(sharedPreferencesProvider, userRepository, getUserIdUseCase);
  }
}
