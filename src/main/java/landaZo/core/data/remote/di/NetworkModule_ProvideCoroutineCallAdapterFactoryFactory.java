/*
 * Hands Dagger the CoroutineCallAdapterFactory produced by NetworkModule, with no dependency
 * besides the module instance itself.
 */
package landaZo.core.data.remote.di;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideCoroutineCallAdapterFactoryFactory implements Factory<CoroutineCallAdapterFactory> {
  public final NetworkModule module;

  public NetworkModule_ProvideCoroutineCallAdapterFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public CoroutineCallAdapterFactory get() {
    // Calls the module method on every get(); this factory keeps no copy of the result.
    return provideCoroutineCallAdapterFactory(module);
  }

  public static NetworkModule_ProvideCoroutineCallAdapterFactoryFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvideCoroutineCallAdapterFactoryFactory(module);
  }

  public static CoroutineCallAdapterFactory provideCoroutineCallAdapterFactory(
      NetworkModule instance) {
    // A null return from the module method becomes a NullPointerException carrying this message
    // instead of being passed on to callers.
    return Preconditions.checkNotNull(instance.provideCoroutineCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
