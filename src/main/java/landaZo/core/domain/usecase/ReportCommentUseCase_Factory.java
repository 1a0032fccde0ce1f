/*
 * Produces ReportCommentUseCase objects for dependency injection from a CommentRepository and a
 * SendEventUseCase. Both arrive as Providers and are resolved only when get() runs, after which
 * newInstance constructs the use case. The SendEventUseCase here is the type whose own factory
 * appears later in this package.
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
public final class ReportCommentUseCase_Factory implements Factory<ReportCommentUseCase> {
  public final Provider<CommentRepository> commentRepositoryProvider;

  /**
   * Each get() asks this Provider for a SendEventUseCase; whether that is a new or shared object
   * depends on the provider, not on this factory.
   */
  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public ReportCommentUseCase_Factory(
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
  }

  @Override
  public ReportCommentUseCase get() {
    return newInstance(commentRepositoryProvider.get(), sendEventUseCaseProvider.get());
  }

  public static ReportCommentUseCase_Factory create(
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider) {
    return new ReportCommentUseCase_Factory(commentRepositoryProvider, sendEventUseCaseProvider);
  }

  public static ReportCommentUseCase newInstance(CommentRepository commentRepository,
      SendEventUseCase sendEventUseCase) {
    return new ReportCommentUseCase(commentRepository, sendEventUseCase);
  }
}
