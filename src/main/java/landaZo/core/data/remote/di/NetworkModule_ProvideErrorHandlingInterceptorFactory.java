/*
 * Yields the ErrorHandlingInterceptor that the HTTP client factories in this package take as
 * input, built by NetworkModule from a NetworkErrorHandler. get() resolves the handler through its
 * provider and delegates to the static method, which rejects a null interceptor.
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.interceptor.ErrorHandlingInterceptor;
import landaZo.core.data.remote.NetworkErrorHandler;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideErrorHandlingInterceptorFactory implements Factory<ErrorHandlingInterceptor> {
  public final NetworkModule module;

  public final Provider<NetworkErrorHandler> errorHandlerProvider;

  public NetworkModule_ProvideErrorHandlingInterceptorFactory(NetworkModule module,
      Provider<NetworkErrorHandler> errorHandlerProvider) {
    this.module = module;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ErrorHandlingInterceptor get() {
    // The handler is obtained before the module runs. Whether it is the same handler each time
    // depends on the provider passed in, not on this class.
    return provideErrorHandlingInterceptor(module, errorHandlerProvider.get());
  }

  public static NetworkModule_ProvideErrorHandlingInterceptorFactory create(NetworkModule module,
      Provider<NetworkErrorHandler> errorHandlerProvider) {
    return new NetworkModule_ProvideErrorHandlingInterceptorFactory(module, errorHandlerProvider);
  }

  public static ErrorHandlingInterceptor provideErrorHandlingInterceptor(NetworkModule instance,
      NetworkErrorHandler errorHandler) {
    // A null from the module throws NullPointerException instead of reaching the clients.
    return Preconditions.checkNotNullFromProvides(instance.provideErrorHandlingInterceptor(errorHandler));
  }
}
