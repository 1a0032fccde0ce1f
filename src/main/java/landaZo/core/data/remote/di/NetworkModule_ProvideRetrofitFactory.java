/*
 * Produces a @Named Retrofit instance from an OkHttpClient, a GsonConverterFactory and a
 * SharedPreferencesProvider via NetworkModule.provideRetrofit. get() resolves the three inputs
 * from their providers and hands them to the static provideRetrofit, which rejects a null result.
 * The client binding is itself qualified, so the caller of create() decides which OkHttpClient
 * arrives through clientProvider.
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
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  public final NetworkModule module;

  public final Provider<OkHttpClient> clientProvider;

  public final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  // Passed to the module unchanged, together with the client and the converter.
  public final Provider<SharedPreferencesProvider> preferencesProvider;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module,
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
    // Inputs are resolved left to right (client, converter, preferences); if any provider throws,
    // the module is not called.
    return provideRetrofit(module, clientProvider.get(), gsonConverterFactoryProvider.get(), preferencesProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<SharedPreferencesProvider> preferencesProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, clientProvider, gsonConverterFactoryProvider, preferencesProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client,
      GsonConverterFactory gsonConverterFactory, SharedPreferencesProvider preferencesProvider) {
    // A null Retrofit from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(client, gsonConverterFactory, preferencesProvider));
  }
}
