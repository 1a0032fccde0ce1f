/*
 * Creates RemoveTypingUseCase objects around a ConversationTypingRepository. get() asks the
 * provider for the repository on every call and passes it to newInstance.
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.domain.repository.ConversationTypingRepository;

public final class RemoveTypingUseCase_Factory implements Factory<RemoveTypingUseCase> {
  public final Provider<ConversationTypingRepository> conversationTypingRepositoryProvider;

  public RemoveTypingUseCase_Factory(
      Provider<ConversationTypingRepository> conversationTypingRepositoryProvider) {
    this.conversationTypingRepositoryProvider = conversationTypingRepositoryProvider;
  }

  @Override
  public RemoveTypingUseCase get() {
    return newInstance(conversationTypingRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor; the provider is stored, not called.
   */
  public static RemoveTypingUseCase_Factory create(
      Provider<ConversationTypingRepository> conversationTypingRepositoryProvider) {
    return new RemoveTypingUseCase_Factory(conversationTypingRepositoryProvider);
  }

  /**
   * Builds the use case from an existing repository without touching any provider.
   */
  public static RemoveTypingUseCase newInstance(
      ConversationTypingRepository conversationTypingRepository) {
    return new RemoveTypingUseCase(conversationTypingRepository);
  }
}
