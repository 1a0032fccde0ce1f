/*
 * Turns CoreServiceModule.provideAppealService into a Dagger Factory of AppealService. It pairs
 * the module with a Retrofit provider, both held in final fields that the constructor sets once.
 * The Singleton scope named in the metadata is not enforced here, and get delegates to the module
 * on each call.
 */
package landaZo.core.data.api.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import landaZo.core.data.api.service.AppealService;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreServiceModule_ProvideAppealServiceFactory implements Factory<AppealService> {
  public final CoreServiceModule module;

  public final Provider<Retrofit> retrofitProvider;

  public CoreServiceModule_ProvideAppealServiceFactory(CoreServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppealService get() {
    return provideAppealService(module, retrofitProvider.get());
  }

  // Builds a new factory on every call, unlike a factory kept in a static holder.
  public static CoreServiceModule_ProvideAppealServiceFactory create(CoreServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CoreServiceModule_ProvideAppealServiceFactory(module, retrofitProvider);
  }

  public static AppealService provideAppealService(CoreServiceModule instance, Retrofit retrofit) {
    // A null from the module ends in a NullPointerException rather than a null binding.
    return Preconditions.checkNotNullFromProvides(instance.provideAppealService(retrofit));
  }
}
