/*
 * Creates RemoveBlitzUseCase objects around a ConversationTypingRepository. get() fetches the
 * repository from its provider on each call before handing it to newInstance.
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.domain.repository.ConversationTypingRepository;

public final class RemoveBlitzUseCase_Factory implements Factory<RemoveBlitzUseCase> {
  public final Provider<ConversationTypingRepository> conversationTypingRepositoryProvider;

  public RemoveBlitzUseCase_Factory(
      Provider<ConversationTypingRepository> conversationTypingRepositoryProvider) {
    this.conversationTypingRepositoryProvider = conversationTypingRepositoryProvider;
  }

  @Override
  public RemoveBlitzUseCase get() {
    return newInstance(conversationTypingRepositoryProvider.get());
  }

  /**
   * Holds the provider unresolved, so no repository is requested until get() runs.
   */
  public static RemoveBlitzUseCase_Factory create(
      Provider<ConversationTypingRepository> conversationTypingRepositoryProvider) {
    return new RemoveBlitzUseCase_Factory(conversationTypingRepositoryProvider);
  }

  /**
   * Constructs directly from a repository the caller already has.
   */
  public static RemoveBlitzUseCase newInstance(
      ConversationTypingRepository conversationTypingRepository) {
    return new RemoveBlitzUseCase(conversationTypingRepository);
  }
}
