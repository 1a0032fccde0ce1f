/*
 * Builds GetSdkStateUseCase objects around an SdkStateRepository. get() requests the repository
 * from the stored provider and passes it to newInstance, which calls the use case constructor, so
 * every call returns a new use case.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.SdkStateRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetSdkStateUseCase_Factory implements Factory<GetSdkStateUseCase> {
  public final Provider<SdkStateRepository> sdkStateRepositoryProvider;

  public GetSdkStateUseCase_Factory(Provider<SdkStateRepository> sdkStateRepositoryProvider) {
    this.sdkStateRepositoryProvider = sdkStateRepositoryProvider;
  }

  @Override
  public GetSdkStateUseCase get() {
    return newInstance(sdkStateRepositoryProvider.get());
  }

  /**
   * This is the static counterpart of the constructor and takes the same single argument; the
   * provider is not called until get() runs.
   */
  public static GetSdkStateUseCase_Factory create(
      Provider<SdkStateRepository> sdkStateRepositoryProvider) {
    return new GetSdkStateUseCase_Factory(sdkStateRepositoryProvider);
  }

  public static GetSdkStateUseCase newInstance(SdkStateRepository sdkStateRepository) {
    return new GetSdkStateUseCase(sdkStateRepository);
  }
}
