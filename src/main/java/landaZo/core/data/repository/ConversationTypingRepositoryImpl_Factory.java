/*
 * Supplies ConversationTypingRepositoryImpl objects backed by a ConversationTypingLocalDataSource;
 * no remote source takes part.
 */
package landaZo.core.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.source.conversation.ConversationTypingLocalDataSource;

public final class ConversationTypingRepositoryImpl_Factory implements Factory<ConversationTypingRepositoryImpl> {
  /**
   * Set once in the constructor and read on every get(). create and the public constructor are two
   * equal ways to fill it.
   */
  public final Provider<ConversationTypingLocalDataSource> localSourceProvider;

  public ConversationTypingRepositoryImpl_Factory(
      Provider<ConversationTypingLocalDataSource> localSourceProvider) {
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public ConversationTypingRepositoryImpl get() {
    // Each call builds a separate repository from whatever local source the provider returns at
    // that moment.
    return newInstance(localSourceProvider.get());
  }

  public static ConversationTypingRepositoryImpl_Factory create(
      Provider<ConversationTypingLocalDataSource> localSourceProvider) {
    return new ConversationTypingRepositoryImpl_Factory(localSourceProvider);
  }

  public static ConversationTypingRepositoryImpl newInstance(
      ConversationTypingLocalDataSource localSource) {
    return new ConversationTypingRepositoryImpl(localSource);
  }
}
