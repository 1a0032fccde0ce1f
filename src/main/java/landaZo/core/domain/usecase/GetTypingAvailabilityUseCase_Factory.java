/*
 * Builds GetTypingAvailabilityUseCase from a ConversationTypingRepository and a GetConfigUseCase.
 * Both dependencies are held as providers and only resolved in get(). get() builds a new use case
 * on every call through newInstance.
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.domain.repository.ConversationTypingRepository;

public final class GetTypingAvailabilityUseCase_Factory implements Factory<GetTypingAvailabilityUseCase> {
  public final Provider<ConversationTypingRepository> conversationTypingRepositoryProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public GetTypingAvailabilityUseCase_Factory(
      Provider<ConversationTypingRepository> conversationTypingRepositoryProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider) {
    this.conversationTypingRepositoryProvider = conversationTypingRepositoryProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
  }

  @Override
  public GetTypingAvailabilityUseCase get() {
    // Resolves the typing repository before the config use case, following Java's left-to-right
    // argument evaluation. An exception from the first provider skips the second.
    return newInstance(conversationTypingRepositoryProvider.get(), getConfigUseCaseProvider.get());
  }

  public static GetTypingAvailabilityUseCase_Factory create(
      Provider<ConversationTypingRepository> conversationTypingRepositoryProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider) {
    return new GetTypingAvailabilityUseCase_Factory(conversationTypingRepositoryProvider, getConfigUseCaseProvider);
  }

  /**
   * Lets a caller that already has both dependencies construct the use case with no providers
   * involved.
   */
  public static GetTypingAvailabilityUseCase newInstance(
      ConversationTypingRepository conversationTypingRepository, GetConfigUseCase getConfigUseCase) {
    return new GetTypingAvailabilityUseCase(conversationTypingRepository, getConfigUseCase);
  }
}
