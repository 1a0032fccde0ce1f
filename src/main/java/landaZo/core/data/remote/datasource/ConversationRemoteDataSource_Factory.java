/*
 * Builds ConversationRemoteDataSource for Dagger from a ConversationService. get() obtains the
 * service from its Provider at call time and passes it to newInstance, the only place in this
 * class that calls the constructor, so both entry paths produce the object the same way. No
 * instance is retained, and each get() creates a new data source.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.ConversationService;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConversationRemoteDataSource_Factory implements Factory<ConversationRemoteDataSource> {
  public final Provider<ConversationService> conversationServiceProvider;

  public ConversationRemoteDataSource_Factory(
      Provider<ConversationService> conversationServiceProvider) {
    this.conversationServiceProvider = conversationServiceProvider;
  }

  @Override
  public ConversationRemoteDataSource get() {
    return newInstance(conversationServiceProvider.get());
  }

  public static ConversationRemoteDataSource_Factory create(
      Provider<ConversationService> conversationServiceProvider) {
    return new ConversationRemoteDataSource_Factory(conversationServiceProvider);
  }

  public static ConversationRemoteDataSource newInstance(
      ConversationService conversationService) {
    return new ConversationRemoteDataSource(conversationService);
  }
}
