/*
 * Creates GetConnectNetworksUseCase objects whose single dependency is a GetConfigUseCase taken
 * from the stored provider. No scope is recorded, and get() builds a fresh use case each time,
 * asking the provider for the GetConfigUseCase again on every call.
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
public final class GetConnectNetworksUseCase_Factory implements Factory<GetConnectNetworksUseCase> {
  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public GetConnectNetworksUseCase_Factory(Provider<GetConfigUseCase> getConfigUseCaseProvider) {
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
  }

  @Override
  public GetConnectNetworksUseCase get() {
    // The provider is called on each get(), so how many GetConfigUseCase objects exist is decided
    // by that provider, not by this factory.
    return newInstance(getConfigUseCaseProvider.get());
  }

  public static GetConnectNetworksUseCase_Factory create(
      Provider<GetConfigUseCase> getConfigUseCaseProvider) {
    return new GetConnectNetworksUseCase_Factory(getConfigUseCaseProvider);
  }

  public static GetConnectNetworksUseCase newInstance(GetConfigUseCase getConfigUseCase) {
    return new GetConnectNetworksUseCase(getConfigUseCase);
  }
}
