/*
 * Supplies a ConversationTypingRepository by passing a ConversationTypingLocalDataSource, taken
 * from its provider, to the module's provideConversationTypingRepository method. get() runs on
 * every request and delegates to the static helper. A caller that already holds the module and the
 * data source can call that helper directly. The helper rejects a null result, so the module
 * method has to return an instance.
 */
package landaZo.core.data.repository.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import landaZo.core.data.source.conversation.ConversationTypingLocalDataSource;
import landaZo.core.domain.repository.ConversationTypingRepository;

public final class CoreRepositoryModule_ProvideConversationTypingRepositoryFactory
    implements Factory<ConversationTypingRepository> {
  public final CoreRepositoryModule module;

  public final Provider<ConversationTypingLocalDataSource>
      conversationTypingLocalDataSourceProvider;

  public CoreRepositoryModule_ProvideConversationTypingRepositoryFactory(
      CoreRepositoryModule module,
      Provider<ConversationTypingLocalDataSource> conversationTypingLocalDataSourceProvider) {
    this.module = module;
    this.conversationTypingLocalDataSourceProvider = conversationTypingLocalDataSourceProvider;
  }

  @Override public ConversationTypingRepository get() {
    // The data source is resolved before the module is called, and the provider is asked again on
    // every get() call.
    return provideConversationTypingRepository(module, conversationTypingLocalDataSourceProvider.get());
  }

  public static CoreRepositoryModule_ProvideConversationTypingRepositoryFactory create(
      CoreRepositoryModule module,
      Provider<ConversationTypingLocalDataSource> conversationTypingLocalDataSourceProvider) {
    return new CoreRepositoryModule_ProvideConversationTypingRepositoryFactory(module, conversationTypingLocalDataSourceProvider);
  }

  public static ConversationTypingRepository provideConversationTypingRepository(
      CoreRepositoryModule instance,
      ConversationTypingLocalDataSource conversationTypingLocalDataSource) {
    // If the module method returns null, this throws a NullPointerException carrying the message
    // instead of handing null to the requester.
    return Preconditions.checkNotNull(instance.provideConversationTypingRepository(conversationTypingLocalDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
