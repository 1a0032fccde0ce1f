/*
 * Supplies DeleteCommentUseCase, built around a CommentRepository that get() pulls from its
 * provider at call time. Empty scope metadata means every request gets a separate use case, while
 * repository sharing is decided by the repository's own provider.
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
public final class DeleteCommentUseCase_Factory implements Factory<DeleteCommentUseCase> {
  public final Provider<CommentRepository> commentRepositoryProvider;

  public DeleteCommentUseCase_Factory(Provider<CommentRepository> commentRepositoryProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  @Override
  public DeleteCommentUseCase get() {
    return newInstance(commentRepositoryProvider.get());
  }

  public static DeleteCommentUseCase_Factory create(
      Provider<CommentRepository> commentRepositoryProvider) {
    // create() and the constructor are interchangeable, and neither touches the provider until
    // get() runs.
    return new DeleteCommentUseCase_Factory(commentRepositoryProvider);
  }

  public static DeleteCommentUseCase newInstance(CommentRepository commentRepository) {
    return new DeleteCommentUseCase(commentRepository);
  }
}
