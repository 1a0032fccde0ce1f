/*
 * Creates GetShareLinkUseCase instances backed by a CommentRepository. The provider kept in the
 * final field is queried on each get(), and the repository it returns is passed to newInstance to
 * construct a new use case; the binding is unscoped.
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
public final class GetShareLinkUseCase_Factory implements Factory<GetShareLinkUseCase> {
  /**
   * It is read on every get() and never replaced after construction.
   */
  public final Provider<CommentRepository> commentRepositoryProvider;

  public GetShareLinkUseCase_Factory(Provider<CommentRepository> commentRepositoryProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  @Override
  public GetShareLinkUseCase get() {
    return newInstance(commentRepositoryProvider.get());
  }

  public static GetShareLinkUseCase_Factory create(
      Provider<CommentRepository> commentRepositoryProvider) {
    return new GetShareLinkUseCase_Factory(commentRepositoryProvider);
  }

  public static GetShareLinkUseCase newInstance(CommentRepository commentRepository) {
    return new GetShareLinkUseCase(commentRepository);
  }
}
