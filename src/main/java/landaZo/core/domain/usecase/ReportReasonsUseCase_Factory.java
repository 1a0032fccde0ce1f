/*
 * Creates ReportReasonsUseCase instances for dependency injection, wiring together a
 * CommentRepository and a SendEventUseCase. Its shape matches the ReportCommentUseCase factory:
 * two stored Providers, lookup in get(), construction in newInstance.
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
public final class ReportReasonsUseCase_Factory implements Factory<ReportReasonsUseCase> {
  public final Provider<CommentRepository> commentRepositoryProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public ReportReasonsUseCase_Factory(
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
  }

  @Override
  public ReportReasonsUseCase get() {
    // The comment repository is resolved first, then the event use case; an exception from the
    // first provider prevents the second lookup and no use case is built.
    return newInstance(commentRepositoryProvider.get(), sendEventUseCaseProvider.get());
  }

  public static ReportReasonsUseCase_Factory create(
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider) {
    return new ReportReasonsUseCase_Factory(commentRepositoryProvider, sendEventUseCaseProvider);
  }

  /**
   * Useful when both dependencies are already in hand, since it bypasses the Providers entirely.
   */
  public static ReportReasonsUseCase newInstance(CommentRepository commentRepository,
      SendEventUseCase sendEventUseCase) {
    return new ReportReasonsUseCase(commentRepository, sendEventUseCase);
  }
}
