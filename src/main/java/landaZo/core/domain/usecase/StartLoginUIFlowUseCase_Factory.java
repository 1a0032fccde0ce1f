/*
 * Supplies StartLoginUIFlowUseCase instances for dependency injection, resolving a
 * LandaZoSdkManager through its Provider on each get() and passing it to newInstance. Callers
 * already holding a manager can use newInstance directly; create is the static wiring entry that
 * just calls the constructor.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;

/**
 * Factory for StartLoginUIFlowUseCase with a single LandaZoSdkManager dependency. It is unscoped,
 * so nothing is cached.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StartLoginUIFlowUseCase_Factory implements Factory<StartLoginUIFlowUseCase> {
  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  public StartLoginUIFlowUseCase_Factory(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
  }

  @Override
  public StartLoginUIFlowUseCase get() {
    // Every call produces a distinct use case; the manager may still be shared if its provider
    // returns one object.
    return newInstance(landaZoSdkManagerProvider.get());
  }

  public static StartLoginUIFlowUseCase_Factory create(
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider) {
    return new StartLoginUIFlowUseCase_Factory(landaZoSdkManagerProvider);
  }

  public static StartLoginUIFlowUseCase newInstance(LandaZoSdkManager landaZoSdkManager) {
    return new StartLoginUIFlowUseCase(landaZoSdkManager);
  }
}
