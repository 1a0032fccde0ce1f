/*
 * Supplies ConversationRepository to Dagger from one provider of the remote conversation source.
 * create stores that provider, and get fetches a source from it and hands it to newInstance, which
 * calls the constructor. Callers that already hold a source can call newInstance directly.
 */
package landaZo.core.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.remote.datasource.ConversationRemoteDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConversationRepository_Factory implements Factory<ConversationRepository> {
  // Not resolved until get runs, so creating the factory does not build the remote source.
  public final Provider<ConversationRemoteDataSource> conversationRemoteDataSourceProvider;

  public ConversationRepository_Factory(
      Provider<ConversationRemoteDataSource> conversationRemoteDataSourceProvider) {
    this.conversationRemoteDataSourceProvider = conversationRemoteDataSourceProvider;
  }

  // Each call creates a new ConversationRepository.
  @Override
  public ConversationRepository get() {
    return newInstance(conversationRemoteDataSourceProvider.get());
  }

  public static ConversationRepository_Factory create(
      Provider<ConversationRemoteDataSource> conversationRemoteDataSourceProvider) {
    return new ConversationRepository_Factory(conversationRemoteDataSourceProvider);
  }

  public static ConversationRepository newInstance(
      ConversationRemoteDataSource conversationRemoteDataSource) {
    return new ConversationRepository(conversationRemoteDataSource);
  }
}
