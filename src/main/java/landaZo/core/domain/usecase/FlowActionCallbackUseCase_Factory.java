/*
 * Supplies FlowActionCallbackUseCase, whose one dependency is a LandaZoSdkManager; get(), create()
 * and newInstance all end in the same constructor call.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;

/**
 * Unscoped: a fresh FlowActionCallbackUseCase is built per get(), each around the LandaZoSdkManager
 * its provider returns at that call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlowActionCallbackUseCase_Factory implements Factory<FlowActionCallbackUseCase> {
  /**
   * Stored as a provider so that no manager is requested until the first get(), with a new request
   * made on each later call.
   */
  public final Provider<LandaZoSdkManager> sdkManagerProvider;

  public FlowActionCallbackUseCase_Factory(Provider<LandaZoSdkManager> sdkManagerProvider) {
    this.sdkManagerProvider = sdkManagerProvider;
  }

  @Override
  public FlowActionCallbackUseCase get() {
    return newInstance(sdkManagerProvider.get());
  }

  public static FlowActionCallbackUseCase_Factory create(
      Provider<LandaZoSdkManager> sdkManagerProvider) {
    return new FlowActionCallbackUseCase_Factory(sdkManagerProvider);
  }

  /**
   * Callers holding a manager can build the use case here without any provider.
   */
  public static FlowActionCallbackUseCase newInstance(LandaZoSdkManager sdkManager) {
    return new FlowActionCallbackUseCase(sdkManager);
  }
}
