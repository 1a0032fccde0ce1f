/*
 * Builds GetCommentLocallyUseCase from a CommentRepository and a SharedPreferencesProvider. get()
 * reads both providers at call time, repository first, and newInstance forwards them in the same
 * order to the constructor, so the factory and constructor signatures have to match. Every get()
 * returns a new use case, and the factory keeps only the two providers.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.CommentRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetCommentLocallyUseCase_Factory implements Factory<GetCommentLocallyUseCase> {
  public final Provider<CommentRepository> commentRepositoryProvider;

  public final Provider<SharedPreferencesProvider> preferencesProvider;

  public GetCommentLocallyUseCase_Factory(Provider<CommentRepository> commentRepositoryProvider,
      Provider<SharedPreferencesProvider> preferencesProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public GetCommentLocallyUseCase get() {
    // Each call queries both providers again, so they, not this factory, decide whether the same
    // repository and preferences object are shared.
    return newInstance(commentRepositoryProvider.get(), preferencesProvider.get());
  }

  public static GetCommentLocallyUseCase_Factory create(
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<SharedPreferencesProvider> preferencesProvider) {
    return new GetCommentLocallyUseCase_Factory(commentRepositoryProvider, preferencesProvider);
  }

  public static GetCommentLocallyUseCase newInstance(CommentRepository commentRepository,
      SharedPreferencesProvider preferencesProvider) {
    return new GetCommentLocallyUseCase(commentRepository, preferencesProvider);
  }
}
