/*
 * Supplies GetConversationCountersUseCase instances that depend only on a ConversationRepository.
 * The provider passed to create or to the constructor is kept in a final field, and each get()
 * asks it for a repository and constructs a new use case through newInstance.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.ConversationRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetConversationCountersUseCase_Factory implements Factory<GetConversationCountersUseCase> {
  public final Provider<ConversationRepository> conversationRepositoryProvider;

  public GetConversationCountersUseCase_Factory(
      Provider<ConversationRepository> conversationRepositoryProvider) {
    this.conversationRepositoryProvider = conversationRepositoryProvider;
  }

  @Override
  public GetConversationCountersUseCase get() {
    return newInstance(conversationRepositoryProvider.get());
  }

  public static GetConversationCountersUseCase_Factory create(
      Provider<ConversationRepository> conversationRepositoryProvider) {
    return new GetConversationCountersUseCase_Factory(conversationRepositoryProvider);
  }

  /**
   * Can be called directly with a ready repository, bypassing the provider; it adds no checks of
   * its own on the argument.
   */
  public static GetConversationCountersUseCase newInstance(
      ConversationRepository conversationRepository) {
    return new GetConversationCountersUseCase(conversationRepository);
  }
}
