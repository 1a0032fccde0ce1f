/*
 * Wraps CoreServiceModule.provideConfigService so Dagger can obtain a ConfigService through a
 * Factory. Its only state is the module and a Retrofit provider, both fixed at construction. Each
 * get call runs the provider, then the module, then a null check, in that order.
 */
package landaZo.core.data.api.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import landaZo.core.data.api.service.ConfigService;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreServiceModule_ProvideConfigServiceFactory implements Factory<ConfigService> {
  public final CoreServiceModule module;

  public final Provider<Retrofit> retrofitProvider;

  public CoreServiceModule_ProvideConfigServiceFactory(CoreServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConfigService get() {
    return provideConfigService(module, retrofitProvider.get());
  }

  // Static creator that returns a new factory on each call, built from the given module and
  // provider.
  public static CoreServiceModule_ProvideConfigServiceFactory create(CoreServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CoreServiceModule_ProvideConfigServiceFactory(module, retrofitProvider);
  }

  public static ConfigService provideConfigService(CoreServiceModule instance, Retrofit retrofit) {
    // The non-null check turns a null from the module into a NullPointerException instead of
    // handing null to dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigService(retrofit));
  }
}
