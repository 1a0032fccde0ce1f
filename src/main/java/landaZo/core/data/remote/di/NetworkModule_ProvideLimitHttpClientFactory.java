/*
 * Assembles the second @Named OkHttpClient. NetworkModule.provideLimitHttpClient builds it from
 * the same logging, header, error-handling, authentication and mock interceptors as the plain
 * client, plus a LimitInterceptor. get() resolves all six interceptors from their providers and
 * forwards them with the stored module to the static provideLimitHttpClient, which rejects a null
 * client. The qualifier metadata marks the binding as named so it can sit beside the other
 * OkHttpClient binding in the graph.
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import landaZo.core.data.api.interceptor.AuthenticationInterceptor;
import landaZo.core.data.api.interceptor.ErrorHandlingInterceptor;
import landaZo.core.data.api.interceptor.HeaderInterceptor;
import landaZo.core.data.api.interceptor.LimitInterceptor;
import landaZo.core.data.api.interceptor.MockInterceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideLimitHttpClientFactory implements Factory<OkHttpClient> {
  public final NetworkModule module;

  public final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public final Provider<HeaderInterceptor> headerInterceptorProvider;

  public final Provider<ErrorHandlingInterceptor> errorHandlingInterceptorProvider;

  public final Provider<AuthenticationInterceptor> authenticationInterceptorProvider;

  public final Provider<MockInterceptor> mockInterceptorProvider;

  // This is the only dependency this factory has beyond those of the plain client factory.
  public final Provider<LimitInterceptor> limitInterceptorProvider;

  // The header provider comes before the error-handling provider here, the reverse of the plain
  // client factory. When editing, keep each list in step with its own module method.
  public NetworkModule_ProvideLimitHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<ErrorHandlingInterceptor> errorHandlingInterceptorProvider,
      Provider<AuthenticationInterceptor> authenticationInterceptorProvider,
      Provider<MockInterceptor> mockInterceptorProvider,
      Provider<LimitInterceptor> limitInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.errorHandlingInterceptorProvider = errorHandlingInterceptorProvider;
    this.authenticationInterceptorProvider = authenticationInterceptorProvider;
    this.mockInterceptorProvider = mockInterceptorProvider;
    this.limitInterceptorProvider = limitInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are called left to right: logging, header, error handling, authentication, mock,
    // then limit. An exception from any of them stops the rest, and the module is never invoked.
    return provideLimitHttpClient(module, loggingInterceptorProvider.get(), headerInterceptorProvider.get(), errorHandlingInterceptorProvider.get(), authenticationInterceptorProvider.get(), mockInterceptorProvider.get(), limitInterceptorProvider.get());
  }

  public static NetworkModule_ProvideLimitHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<ErrorHandlingInterceptor> errorHandlingInterceptorProvider,
      Provider<AuthenticationInterceptor> authenticationInterceptorProvider,
      Provider<MockInterceptor> mockInterceptorProvider,
      Provider<LimitInterceptor> limitInterceptorProvider) {
    // Nothing is resolved at creation; providers are only called from get().
    return new NetworkModule_ProvideLimitHttpClientFactory(module, loggingInterceptorProvider, headerInterceptorProvider, errorHandlingInterceptorProvider, authenticationInterceptorProvider, mockInterceptorProvider, limitInterceptorProvider);
  }

  public static OkHttpClient provideLimitHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, HeaderInterceptor headerInterceptor,
      ErrorHandlingInterceptor errorHandlingInterceptor,
      AuthenticationInterceptor authenticationInterceptor, MockInterceptor mockInterceptor,
      LimitInterceptor limitInterceptor) {
    // A null client from the module becomes a NullPointerException, so no consumer of this binding
    // receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideLimitHttpClient(loggingInterceptor, headerInterceptor, errorHandlingInterceptor, authenticationInterceptor, mockInterceptor, limitInterceptor));
  }
}
