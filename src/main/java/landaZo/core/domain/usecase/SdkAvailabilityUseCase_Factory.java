/*
 * Creates SdkAvailabilityUseCase objects from a ConfigRepository. The repository is resolved
 * through its provider each time get() runs and then passed to newInstance.
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.repository.ConfigRepository;

public final class SdkAvailabilityUseCase_Factory implements Factory<SdkAvailabilityUseCase> {
  public final Provider<ConfigRepository> configRepositoryProvider;

  public SdkAvailabilityUseCase_Factory(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override public SdkAvailabilityUseCase get() {
    return newInstance(configRepositoryProvider.get());
  }

  /**
   * Keeps the provider unresolved until get() is called.
   */
  public static SdkAvailabilityUseCase_Factory create(
      Provider<ConfigRepository> configRepositoryProvider) {
    return new SdkAvailabilityUseCase_Factory(configRepositoryProvider);
  }

  /**
   * Constructs from a ConfigRepository already in hand.
   */
  public static SdkAvailabilityUseCase newInstance(ConfigRepository configRepository) {
    return new SdkAvailabilityUseCase(configRepository);
  }
}
