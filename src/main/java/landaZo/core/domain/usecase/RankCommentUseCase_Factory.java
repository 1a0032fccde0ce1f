/*
 * Supplies RankCommentUseCase objects for dependency injection, each built from one
 * CommentRepository pulled from a Provider. get() performs the lookup and newInstance the
 * construction, so tests or hand-wired code can pass a repository to newInstance without any
 * Provider.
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
public final class RankCommentUseCase_Factory implements Factory<RankCommentUseCase> {
  public final Provider<CommentRepository> commentRepositoryProvider;

  /**
   * A null Provider is accepted here and surfaces as NullPointerException on the first get().
   */
  public RankCommentUseCase_Factory(Provider<CommentRepository> commentRepositoryProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  @Override
  public RankCommentUseCase get() {
    return newInstance(commentRepositoryProvider.get());
  }

  public static RankCommentUseCase_Factory create(
      Provider<CommentRepository> commentRepositoryProvider) {
    return new RankCommentUseCase_Factory(commentRepositoryProvider);
  }

  public static RankCommentUseCase newInstance(CommentRepository commentRepository) {
    return new RankCommentUseCase(commentRepository);
  }
}
