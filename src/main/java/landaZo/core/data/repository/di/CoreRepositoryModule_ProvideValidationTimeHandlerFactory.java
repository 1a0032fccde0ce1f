/*
 * Hands ConfigValidationTimeHandler objects to Dagger by delegating to a CoreRepositoryModule:
 * create wraps a module, get forwards to the static provideValidationTimeHandler, and that method
 * calls the module and rejects a null result.
 */
package landaZo.core.data.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import landaZo.core.data.repository.ConfigValidationTimeHandler;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
public final class CoreRepositoryModule_ProvideValidationTimeHandlerFactory implements Factory<ConfigValidationTimeHandler> {
  public final CoreRepositoryModule module;

  public CoreRepositoryModule_ProvideValidationTimeHandlerFactory(CoreRepositoryModule module) {
    this.module = module;
  }

  @Override
  public ConfigValidationTimeHandler get() {
    // No instance is kept here, so each call asks the module again.
    return provideValidationTimeHandler(module);
  }

  public static CoreRepositoryModule_ProvideValidationTimeHandlerFactory create(
      CoreRepositoryModule module) {
    return new CoreRepositoryModule_ProvideValidationTimeHandlerFactory(module);
  }

  public static ConfigValidationTimeHandler provideValidationTimeHandler(
      CoreRepositoryModule module) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideValidationTimeHandler());
  }
}
