/*
 * Builds a ConversationRemoteDataSource for injection: get() pulls a ConversationService from its
 * provider and passes it with the stored CoreRemoteModule to the static
 * provideConversationRemoteDataSource, which delegates to the module and rejects a null result.
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.ConversationService;
import landaZo.core.data.remote.datasource.ConversationRemoteDataSource;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreRemoteModule_ProvideConversationRemoteDataSourceFactory implements Factory<ConversationRemoteDataSource> {
  public final CoreRemoteModule module;

  public final Provider<ConversationService> conversationServiceProvider;

  public CoreRemoteModule_ProvideConversationRemoteDataSourceFactory(CoreRemoteModule module,
      Provider<ConversationService> conversationServiceProvider) {
    this.module = module;
    this.conversationServiceProvider = conversationServiceProvider;
  }

  @Override
  public ConversationRemoteDataSource get() {
    // No instance is cached here, so each call resolves the service again and asks the module for
    // a new data source; the Singleton scope metadata only describes the binding.
    return provideConversationRemoteDataSource(module, conversationServiceProvider.get());
  }

  public static CoreRemoteModule_ProvideConversationRemoteDataSourceFactory create(CoreRemoteModule module,
      Provider<ConversationService> conversationServiceProvider) {
    return new CoreRemoteModule_ProvideConversationRemoteDataSourceFactory(module, conversationServiceProvider);
  }

  public static ConversationRemoteDataSource provideConversationRemoteDataSource(
      CoreRemoteModule instance, ConversationService conversationService) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null,
    // which keeps null away from every consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideConversationRemoteDataSource(conversationService));
  }
}
