/*
 * Supplies ConversationRemoteDataSourceImpl instances to Dagger: create stores a
 * ConversationService provider, and get() resolves it and calls newInstance to construct the data
 * source.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.api.service.ConversationService;

public final class ConversationRemoteDataSourceImpl_Factory implements Factory<ConversationRemoteDataSourceImpl> {
  public final Provider<ConversationService> conversationServiceProvider;

  public ConversationRemoteDataSourceImpl_Factory(
      Provider<ConversationService> conversationServiceProvider) {
    this.conversationServiceProvider = conversationServiceProvider;
  }

  @Override
  public ConversationRemoteDataSourceImpl get() {
    // Resolving the provider here rather than in the constructor delays obtaining the
    // ConversationService until an instance is needed.
    return newInstance(conversationServiceProvider.get());
  }

  public static ConversationRemoteDataSourceImpl_Factory create(
      Provider<ConversationService> conversationServiceProvider) {
    return new ConversationRemoteDataSourceImpl_Factory(conversationServiceProvider);
  }

  /**
   * Direct constructor call shared by get() and by any caller already holding a service.
   */
  public static ConversationRemoteDataSourceImpl newInstance(
      ConversationService conversationService) {
    return new ConversationRemoteDataSourceImpl(conversationService);
  }
}
