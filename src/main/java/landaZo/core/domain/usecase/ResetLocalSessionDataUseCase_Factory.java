/*
 * Builds ResetLocalSessionDataUseCase objects for dependency injection from four collaborators: a
 * SharedPreferencesProvider, an AuthorizationRepository, a UserRepository and an AdsRepository.
 * The LogoutUseCase factory earlier in this package takes this use case as a dependency. Each call
 * to get() resolves all four Providers and passes them, in constructor order, to newInstance,
 * producing a new use case every time.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.AdsRepository;
import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.data.repository.UserRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ResetLocalSessionDataUseCase_Factory implements Factory<ResetLocalSessionDataUseCase> {
  /**
   * Despite its name this field is a Dagger Provider wrapping a SharedPreferencesProvider; calling
   * get() on it yields the SharedPreferencesProvider itself.
   */
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<AdsRepository> adsRepositoryProvider;

  public ResetLocalSessionDataUseCase_Factory(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdsRepository> adsRepositoryProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
  }

  @Override
  public ResetLocalSessionDataUseCase get() {
    // Lookups run left to right in the listed order, so a failure in the preferences provider
    // stops the three repository lookups.
    return newInstance(
        sharedPreferencesProvider.get(),
        authorizationRepositoryProvider.get(),
        userRepositoryProvider.get(),
        adsRepositoryProvider.get());
  }

  public static ResetLocalSessionDataUseCase_Factory create(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdsRepository> adsRepositoryProvider) {
    return new ResetLocalSessionDataUseCase_Factory(
        sharedPreferencesProvider,
        authorizationRepositoryProvider,
        userRepositoryProvider,
        adsRepositoryProvider);
  }

  /**
   * Here sharedPreferencesProvider is the resolved object, not a Provider, even though it shares
   * the field's name.
   */
  public static ResetLocalSessionDataUseCase newInstance(
      SharedPreferencesProvider sharedPreferencesProvider,
      AuthorizationRepository authorizationRepository, UserRepository userRepository,
      AdsRepository adsRepository) {
    return new ResetLocalSessionDataUseCase(sharedPreferencesProvider, authorizationRepository,
        userRepository, adsRepository);
  }
}
