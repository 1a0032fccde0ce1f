/*
 * Lets Dagger build a ConversationService through the Factory interface by delegating to
 * CoreServiceModule.provideConversationService with a Retrofit taken from the stored provider. The
 * factory keeps no instance between calls, so any reuse under the Singleton scope noted in the
 * metadata must happen outside this class.
 */
package landaZo.core.data.api.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import landaZo.core.data.api.service.ConversationService;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreServiceModule_ProvideConversationServiceFactory implements Factory<ConversationService> {
  public final CoreServiceModule module;

  public final Provider<Retrofit> retrofitProvider;

  public CoreServiceModule_ProvideConversationServiceFactory(CoreServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConversationService get() {
    // Retrofit is resolved before the module is invoked, so a failure there skips the module
    // entirely.
    return provideConversationService(module, retrofitProvider.get());
  }

  public static CoreServiceModule_ProvideConversationServiceFactory create(CoreServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CoreServiceModule_ProvideConversationServiceFactory(module, retrofitProvider);
  }

  public static ConversationService provideConversationService(CoreServiceModule instance,
      Retrofit retrofit) {
    // A null service is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConversationService(retrofit));
  }
}
