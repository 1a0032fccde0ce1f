/*
 * Creates SendErrorEventUseCase objects backed by an AnalyticsRepository. The repository is
 * resolved from its provider on every get() and wrapped by newInstance.
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.repository.AnalyticsRepository;

public final class SendErrorEventUseCase_Factory implements Factory<SendErrorEventUseCase> {
  public final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public SendErrorEventUseCase_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override public SendErrorEventUseCase get() {
    return newInstance(analyticsRepositoryProvider.get());
  }

  /**
   * Only stores the provider; no repository is requested here.
   */
  public static SendErrorEventUseCase_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new SendErrorEventUseCase_Factory(analyticsRepositoryProvider);
  }

  /**
   * Direct construction from an AnalyticsRepository the caller already holds.
   */
  public static SendErrorEventUseCase newInstance(AnalyticsRepository analyticsRepository) {
    return new SendErrorEventUseCase(analyticsRepository);
  }
}
