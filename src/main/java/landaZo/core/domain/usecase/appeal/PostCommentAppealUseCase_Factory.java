/*
 * Provides PostCommentAppealUseCase objects to Dagger, assembled from an AppealRepository, a
 * CommentRepository and a SharedPreferencesProvider. The three providers are kept as given and
 * resolved together inside get(), which forwards the results to newInstance. newInstance is the
 * one place that calls the use case constructor.
 */
package landaZo.core.domain.usecase.appeal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.AppealRepository;
import landaZo.core.data.repository.CommentRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PostCommentAppealUseCase_Factory implements Factory<PostCommentAppealUseCase> {
  public final Provider<AppealRepository> appealRepositoryProvider;

  public final Provider<CommentRepository> commentRepositoryProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public PostCommentAppealUseCase_Factory(
      Provider<AppealRepository> appealRepositoryProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.appealRepositoryProvider = appealRepositoryProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PostCommentAppealUseCase get() {
    // Arguments are evaluated left to right, so the appeal repository is obtained first, then the
    // comment repository, then preferences. If an earlier provider throws, the later ones are not
    // called.
    return newInstance(appealRepositoryProvider.get(), commentRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  public static PostCommentAppealUseCase_Factory create(
      Provider<AppealRepository> appealRepositoryProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new PostCommentAppealUseCase_Factory(appealRepositoryProvider, commentRepositoryProvider, sharedPreferencesProvider);
  }

  // Parameter order must follow the use case constructor, since all three values are passed
  // positionally.
  public static PostCommentAppealUseCase newInstance(AppealRepository appealRepository,
      CommentRepository commentRepository, SharedPreferencesProvider sharedPreferencesProvider) {
    return new PostCommentAppealUseCase(appealRepository, commentRepository, sharedPreferencesProvider);
  }
}
