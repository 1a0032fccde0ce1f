/*
 * Builds StartSSOUseCase objects for dependency injection from an AuthorizationRepository, a
 * UserRepository, a SharedPreferencesProvider and a GetUserUseCase. The four Providers are stored
 * at construction and all resolved inside get(), which hands the results to newInstance in
 * constructor order. The authorization and user repositories and the preferences type are the same
 * ones the ResetLocalSessionDataUseCase factory consumes.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.data.repository.UserRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StartSSOUseCase_Factory implements Factory<StartSSOUseCase> {
  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * A Dagger Provider whose get() returns the SharedPreferencesProvider instance; the name omits
   * the usual Provider suffix.
   */
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public StartSSOUseCase_Factory(
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
  }

  @Override
  public StartSSOUseCase get() {
    // Lookups follow argument order left to right, so GetUserUseCase is resolved last and is
    // skipped if any earlier provider throws.
    return newInstance(authorizationRepositoryProvider.get(),
        userRepositoryProvider.get(),
        sharedPreferencesProvider.get(),
        getUserUseCaseProvider.get());
  }

  public static StartSSOUseCase_Factory create(
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    return new StartSSOUseCase_Factory(authorizationRepositoryProvider, userRepositoryProvider,
        sharedPreferencesProvider, getUserUseCaseProvider);
  }

  /**
   * The repositories and preferences come before GetUserUseCase, matching the constructor's
   * parameter order.
   */
  public static StartSSOUseCase newInstance(AuthorizationRepository authorizationRepository,
      UserRepository userRepository, SharedPreferencesProvider sharedPreferencesProvider,
      GetUserUseCase getUserUseCase) {
    return new StartSSOUseCase(authorizationRepository, userRepository, sharedPreferencesProvider,
        getUserUseCase);
  }
}
