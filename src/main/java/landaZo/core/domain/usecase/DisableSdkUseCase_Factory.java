/*
 * Builds DisableSdkUseCase from an SdkStateRepository, a ConfigRepository and a UserRepository.
 * Each get() queries the three providers in that order and passes the values to newInstance, which
 * calls the use case constructor in the same order, so both parameter lists must stay aligned with
 * the constructor. No result is cached, so each call gives a new use case.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.ConfigRepository;
import landaZo.core.data.repository.SdkStateRepository;
import landaZo.core.data.repository.UserRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DisableSdkUseCase_Factory implements Factory<DisableSdkUseCase> {
  /**
   * The three provider fields are final and set only in the constructor, so a factory always
   * resolves from the same sources.
   */
  public final Provider<SdkStateRepository> sdkStateRepositoryProvider;

  public final Provider<ConfigRepository> configRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public DisableSdkUseCase_Factory(Provider<SdkStateRepository> sdkStateRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.sdkStateRepositoryProvider = sdkStateRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public DisableSdkUseCase get() {
    // A provider that throws stops the call before later providers are queried and before any use
    // case is built.
    return newInstance(sdkStateRepositoryProvider.get(), configRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static DisableSdkUseCase_Factory create(
      Provider<SdkStateRepository> sdkStateRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new DisableSdkUseCase_Factory(sdkStateRepositoryProvider, configRepositoryProvider, userRepositoryProvider);
  }

  public static DisableSdkUseCase newInstance(SdkStateRepository sdkStateRepository,
      ConfigRepository configRepository, UserRepository userRepository) {
    return new DisableSdkUseCase(sdkStateRepository, configRepository, userRepository);
  }
}
