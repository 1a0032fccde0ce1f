/*
 * Supplies a NotificationsService to Dagger: get() takes a Retrofit from its provider and hands
 * it, with the module, to the static provideNotificationsService, which calls the module's own
 * provider method. create() builds the factory from the module and the Retrofit provider.
 */
package landaZo.core.data.api.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import landaZo.core.data.api.service.NotificationsService;

/**
 * The factory holds no service instance, so every get() call asks the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreServiceModule_ProvideNotificationsServiceFactory implements Factory<NotificationsService> {
  public final CoreServiceModule module;

  public final Provider<Retrofit> retrofitProvider;

  public CoreServiceModule_ProvideNotificationsServiceFactory(CoreServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationsService get() {
    // The Retrofit is fetched on each call rather than at construction.
    return provideNotificationsService(module, retrofitProvider.get());
  }

  public static CoreServiceModule_ProvideNotificationsServiceFactory create(CoreServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CoreServiceModule_ProvideNotificationsServiceFactory(module, retrofitProvider);
  }

  public static NotificationsService provideNotificationsService(CoreServiceModule instance, Retrofit retrofit) {
    // A null NotificationsService throws rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsService(retrofit));
  }
}
