/*
 * Provides AdService through Dagger's Factory interface, delegating to ServiceModule rather than
 * CoreServiceModule but otherwise following the same steps. get takes a Retrofit from the stored
 * provider, calls provideAdService with it, and rejects a null result. Nothing is cached between
 * calls.
 */
package landaZo.core.data.api.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import landaZo.core.data.api.service.AdService;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceModule_ProvideAdServiceFactory implements Factory<AdService> {
  public final ServiceModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvideAdServiceFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AdService get() {
    // The provider is queried on every get, so each call may see a different Retrofit depending on
    // how that provider is scoped.
    return provideAdService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideAdServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideAdServiceFactory(module, retrofitProvider);
  }

  public static AdService provideAdService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdService(retrofit));
  }
}
