/*
 * Assembles RealtimeUseCase instances for dependency injection from three collaborators: a
 * ConversationRepository, a CommentRepository and a GetUserIdUseCase. The factory keeps one
 * Provider per collaborator and resolves all three inside get(), then passes them to newInstance
 * in the constructor's parameter order. No state is shared between calls beyond the stored
 * providers, so each get() yields a separate RealtimeUseCase.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.CommentRepository;
import landaZo.core.data.repository.ConversationRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RealtimeUseCase_Factory implements Factory<RealtimeUseCase> {
  public final Provider<ConversationRepository> conversationRepositoryProvider;

  public final Provider<CommentRepository> commentRepositoryProvider;

  public final Provider<GetUserIdUseCase> getUserIdUseCaseProvider;

  public RealtimeUseCase_Factory(
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<GetUserIdUseCase> getUserIdUseCaseProvider) {
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.getUserIdUseCaseProvider = getUserIdUseCaseProvider;
  }

  @Override
  public RealtimeUseCase get() {
    // Arguments are evaluated left to right: conversation repository, then comment repository,
    // then the user-id use case; an exception from one provider stops the later lookups.
    return newInstance(
        conversationRepositoryProvider.get(),
        commentRepositoryProvider.get(),
        getUserIdUseCaseProvider.get());
  }

  public static RealtimeUseCase_Factory create(
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<GetUserIdUseCase> getUserIdUseCaseProvider) {
    return new RealtimeUseCase_Factory(
        conversationRepositoryProvider, commentRepositoryProvider, getUserIdUseCaseProvider);
  }

  public static RealtimeUseCase newInstance(ConversationRepository conversationRepository,
      CommentRepository commentRepository, GetUserIdUseCase getUserIdUseCase) {
    return new RealtimeUseCase(conversationRepository, commentRepository, getUserIdUseCase);
  }
}
