/*
 * Creates GetRealtimeAvailabilityUseCase instances whose only input is a GetConfigUseCase. get()
 * asks the stored provider for that use case on every call and wraps it in a new
 * GetRealtimeAvailabilityUseCase through newInstance; the binding carries no scope.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetRealtimeAvailabilityUseCase_Factory implements Factory<GetRealtimeAvailabilityUseCase> {
  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public GetRealtimeAvailabilityUseCase_Factory(
      Provider<GetConfigUseCase> getConfigUseCaseProvider) {
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
  }

  @Override
  public GetRealtimeAvailabilityUseCase get() {
    return newInstance(getConfigUseCaseProvider.get());
  }

  public static GetRealtimeAvailabilityUseCase_Factory create(
      Provider<GetConfigUseCase> getConfigUseCaseProvider) {
    return new GetRealtimeAvailabilityUseCase_Factory(getConfigUseCaseProvider);
  }

  /**
   * Takes a GetConfigUseCase that is already built, so the caller decides which config use case
   * instance the new object uses.
   */
  public static GetRealtimeAvailabilityUseCase newInstance(GetConfigUseCase getConfigUseCase) {
    return new GetRealtimeAvailabilityUseCase(getConfigUseCase);
  }
}
