/*
 * Supplies the MockInterceptor that both HTTP client factories receive, by calling
 * NetworkModule.provideMockInterceptor with no inputs.
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import landaZo.core.data.api.interceptor.MockInterceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideMockInterceptorFactory implements Factory<MockInterceptor> {
  public final NetworkModule module;

  public NetworkModule_ProvideMockInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public MockInterceptor get() {
    // Delegates to the static method so the instance and static paths share one null check;
    // nothing is cached between calls.
    return provideMockInterceptor(module);
  }

  public static NetworkModule_ProvideMockInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideMockInterceptorFactory(module);
  }

  public static MockInterceptor provideMockInterceptor(NetworkModule instance) {
    // A null interceptor from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMockInterceptor());
  }
}
