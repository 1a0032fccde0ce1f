/*
 * Creates MarkedViewedCommentUseCase objects for dependency injection, fetching a
 * CommentRepository from its Provider each time get() is called and passing it to newInstance. The
 * same CommentRepository type feeds the mute, rank, report and report-reasons factories in this
 * package.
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
public final class MarkedViewedCommentUseCase_Factory implements Factory<MarkedViewedCommentUseCase> {
  public final Provider<CommentRepository> commentRepositoryProvider;

  public MarkedViewedCommentUseCase_Factory(
      Provider<CommentRepository> commentRepositoryProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  @Override
  public MarkedViewedCommentUseCase get() {
    // A new use case object results from every call; whether the repository is shared depends on
    // what the provider returns.
    return newInstance(commentRepositoryProvider.get());
  }

  public static MarkedViewedCommentUseCase_Factory create(
      Provider<CommentRepository> commentRepositoryProvider) {
    return new MarkedViewedCommentUseCase_Factory(commentRepositoryProvider);
  }

  public static MarkedViewedCommentUseCase newInstance(CommentRepository commentRepository) {
    return new MarkedViewedCommentUseCase(commentRepository);
  }
}
