/*
 * Produces the second @Named Retrofit instance through NetworkModule.provideRetrofitWithLimit. It
 * takes the same three inputs as the plain Retrofit factory: an OkHttpClient, a
 * GsonConverterFactory and a SharedPreferencesProvider. get() resolves them from their providers,
 * and the static provideRetrofitWithLimit forwards them to the module and rejects a null result.
 * This factory does not pick the client itself; the OkHttpClient provider given to create()
 * determines which qualified client is used.
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideRetrofitWithLimitFactory implements Factory<Retrofit> {
  public final NetworkModule module;

  // Any OkHttpClient provider is accepted here, so the wiring decides which named client backs
  // this Retrofit.
  public final Provider<OkHttpClient> clientProvider;

  public final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public final Provider<SharedPreferencesProvider> preferencesProvider;

  public NetworkModule_ProvideRetrofitWithLimitFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<SharedPreferencesProvider> preferencesProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Retrofit get() {
    // Client, converter and preferences are resolved in that order before the module runs; a
    // throwing provider stops the call.
    return provideRetrofitWithLimit(module, clientProvider.get(), gsonConverterFactoryProvider.get(), preferencesProvider.get());
  }

  public static NetworkModule_ProvideRetrofitWithLimitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<SharedPreferencesProvider> preferencesProvider) {
    return new NetworkModule_ProvideRetrofitWithLimitFactory(module, clientProvider, gsonConverterFactoryProvider, preferencesProvider);
  }

  public static Retrofit provideRetrofitWithLimit(NetworkModule instance, OkHttpClient client,
      GsonConverterFactory gsonConverterFactory, SharedPreferencesProvider preferencesProvider) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitWithLimit(client, gsonConverterFactory, preferencesProvider));
  }
}
