/*
 * Builds CreateCommentUseCase from a CommentRepository and a SharedPreferencesProvider taken from
 * providers on each get(). The factory has empty scope metadata and keeps no result, so each call
 * returns a new use case. newInstance is the single place where the constructor is called, shared
 * by get() and by callers holding ready values.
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
public final class CreateCommentUseCase_Factory implements Factory<CreateCommentUseCase> {
  public final Provider<CommentRepository> commentRepositoryProvider;

  public final Provider<SharedPreferencesProvider> preferencesProvider;

  public CreateCommentUseCase_Factory(Provider<CommentRepository> commentRepositoryProvider,
      Provider<SharedPreferencesProvider> preferencesProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CreateCommentUseCase get() {
    return newInstance(commentRepositoryProvider.get(), preferencesProvider.get());
  }

  public static CreateCommentUseCase_Factory create(
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<SharedPreferencesProvider> preferencesProvider) {
    return new CreateCommentUseCase_Factory(commentRepositoryProvider, preferencesProvider);
  }

  public static CreateCommentUseCase newInstance(CommentRepository commentRepository,
      SharedPreferencesProvider preferencesProvider) {
    // Arguments pass through unchecked, so a null repository or preferences provider reaches the
    // use case constructor as is.
    return new CreateCommentUseCase(commentRepository, preferencesProvider);
  }
}
