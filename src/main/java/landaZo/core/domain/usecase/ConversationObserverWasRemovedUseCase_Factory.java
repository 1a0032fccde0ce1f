/*
 * Supplies ConversationObserverWasRemovedUseCase from a CommentRepository and a
 * SharedPreferencesProvider. get() pulls both from their providers at call time, comment
 * repository first, and hands them to newInstance, which calls the use case constructor with the
 * same argument order. The factory keeps only the two providers, so it can be created once and
 * asked for use cases many times.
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
public final class ConversationObserverWasRemovedUseCase_Factory implements Factory<ConversationObserverWasRemovedUseCase> {
  /**
   * Held as a provider so the repository is looked up anew on every get() instead of being fixed
   * when the factory is built.
   */
  public final Provider<CommentRepository> commentRepositoryProvider;

  public final Provider<SharedPreferencesProvider> preferencesProvider;

  public ConversationObserverWasRemovedUseCase_Factory(
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<SharedPreferencesProvider> preferencesProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ConversationObserverWasRemovedUseCase get() {
    return newInstance(commentRepositoryProvider.get(), preferencesProvider.get());
  }

  public static ConversationObserverWasRemovedUseCase_Factory create(
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<SharedPreferencesProvider> preferencesProvider) {
    return new ConversationObserverWasRemovedUseCase_Factory(commentRepositoryProvider, preferencesProvider);
  }

  public static ConversationObserverWasRemovedUseCase newInstance(
      CommentRepository commentRepository, SharedPreferencesProvider preferencesProvider) {
    return new ConversationObserverWasRemovedUseCase(commentRepository, preferencesProvider);
  }
}
