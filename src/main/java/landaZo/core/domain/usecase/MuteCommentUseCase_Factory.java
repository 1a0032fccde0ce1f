/*
 * Builds MuteCommentUseCase instances for dependency injection from a CommentRepository.
 * Constructing the factory only stores the Provider; the repository is resolved inside get(),
 * which then delegates to newInstance for the plain constructor call.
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
public final class MuteCommentUseCase_Factory implements Factory<MuteCommentUseCase> {
  public final Provider<CommentRepository> commentRepositoryProvider;

  public MuteCommentUseCase_Factory(Provider<CommentRepository> commentRepositoryProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  @Override
  public MuteCommentUseCase get() {
    return newInstance(commentRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same Provider.
   */
  public static MuteCommentUseCase_Factory create(
      Provider<CommentRepository> commentRepositoryProvider) {
    return new MuteCommentUseCase_Factory(commentRepositoryProvider);
  }

  public static MuteCommentUseCase newInstance(CommentRepository commentRepository) {
    return new MuteCommentUseCase(commentRepository);
  }
}
