/*
 * Supplies GetConversationCountUseCase instances built around a CommentRepository. get() pulls the
 * repository from the stored provider and passes it to newInstance, which calls the constructor;
 * nothing is cached, so each get() returns a new use case.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.CommentRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetConversationCountUseCase_Factory implements Factory<GetConversationCountUseCase> {
  public final Provider<CommentRepository> commentRepositoryProvider;

  public GetConversationCountUseCase_Factory(
      Provider<CommentRepository> commentRepositoryProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  @Override
  public GetConversationCountUseCase get() {
    // The repository is fetched on every call rather than once in the constructor, so each new
    // instance gets whatever the provider returns at that moment.
    return newInstance(commentRepositoryProvider.get());
  }

  public static GetConversationCountUseCase_Factory create(
      Provider<CommentRepository> commentRepositoryProvider) {
    return new GetConversationCountUseCase_Factory(commentRepositoryProvider);
  }

  public static GetConversationCountUseCase newInstance(CommentRepository commentRepository) {
    return new GetConversationCountUseCase(commentRepository);
  }
}
