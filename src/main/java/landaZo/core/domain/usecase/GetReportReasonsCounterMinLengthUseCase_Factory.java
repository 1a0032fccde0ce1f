/*
 * Produces GetReportReasonsCounterMinLengthUseCase instances from a single GetConfigUseCase
 * dependency. The provider is stored once, and each get() obtains a GetConfigUseCase from it and
 * builds a fresh use case through newInstance; the factory holds no other state.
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
public final class GetReportReasonsCounterMinLengthUseCase_Factory implements Factory<GetReportReasonsCounterMinLengthUseCase> {
  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public GetReportReasonsCounterMinLengthUseCase_Factory(
      Provider<GetConfigUseCase> getConfigUseCaseProvider) {
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
  }

  @Override
  public GetReportReasonsCounterMinLengthUseCase get() {
    // Nothing here caches the result, so repeated calls yield separate use cases, each wrapping
    // whatever the provider returned at that moment.
    return newInstance(getConfigUseCaseProvider.get());
  }

  public static GetReportReasonsCounterMinLengthUseCase_Factory create(
      Provider<GetConfigUseCase> getConfigUseCaseProvider) {
    return new GetReportReasonsCounterMinLengthUseCase_Factory(getConfigUseCaseProvider);
  }

  public static GetReportReasonsCounterMinLengthUseCase newInstance(
      GetConfigUseCase getConfigUseCase) {
    return new GetReportReasonsCounterMinLengthUseCase(getConfigUseCase);
  }
}
