/*
 * Builds TypingCommentUseCase objects for Dagger from two providers, one for CommentRepository and
 * one for SharedPreferencesProvider. The constructor and create() only store the providers. Each
 * get() asks both providers afresh and passes the results to newInstance, which calls the use case
 * constructor.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TypingCommentUseCase_Factory implements Factory<TypingCommentUseCase> {
  public final Provider<CommentRepository> commentRepositoryProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public TypingCommentUseCase_Factory(Provider<CommentRepository> commentRepositoryProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public TypingCommentUseCase get() {
    // Providers are read left to right, repository first. A null provider stored at construction
    // is not caught there and fails here with a NullPointerException.
    return newInstance(commentRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  public static TypingCommentUseCase_Factory create(
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new TypingCommentUseCase_Factory(commentRepositoryProvider, sharedPreferencesProvider);
  }

  // Static, so code that already holds both dependencies can build the use case without going
  // through providers.
  public static TypingCommentUseCase newInstance(CommentRepository commentRepository,
      SharedPreferencesProvider sharedPreferencesProvider) {
    return new TypingCommentUseCase(commentRepository, sharedPreferencesProvider);
  }
}
