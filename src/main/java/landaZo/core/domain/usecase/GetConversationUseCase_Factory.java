/*
 * Assembles GetConversationUseCase from four dependencies: conversation, comment and user
 * repositories plus a GetConfigUseCase. The four providers are stored once at construction, and
 * get() resolves all of them on every call before passing them to newInstance, which invokes the
 * use case constructor. The binding is unscoped and the factory keeps no instance, so every get()
 * produces a separate use case.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.CommentRepository;
import landaZo.core.data.repository.ConversationRepository;
import landaZo.core.data.repository.UserRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetConversationUseCase_Factory implements Factory<GetConversationUseCase> {
  public final Provider<ConversationRepository> conversationRepositoryProvider;

  public final Provider<CommentRepository> commentRepositoryProvider;

  /**
   * This provider yields another use case rather than a repository, so resolving it can trigger
   * construction of that use case's own dependencies first.
   */
  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public GetConversationUseCase_Factory(
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetConversationUseCase get() {
    // Arguments are evaluated left to right, so the conversation repository is obtained first and
    // the user repository last; if any provider throws, the later ones are not called.
    return newInstance(conversationRepositoryProvider.get(), commentRepositoryProvider.get(), getConfigUseCaseProvider.get(), userRepositoryProvider.get());
  }

  public static GetConversationUseCase_Factory create(
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new GetConversationUseCase_Factory(conversationRepositoryProvider, commentRepositoryProvider, getConfigUseCaseProvider, userRepositoryProvider);
  }

  public static GetConversationUseCase newInstance(
      ConversationRepository conversationRepository, CommentRepository commentRepository,
      GetConfigUseCase getConfigUseCase, UserRepository userRepository) {
    return new GetConversationUseCase(conversationRepository, commentRepository, getConfigUseCase, userRepository);
  }
}
