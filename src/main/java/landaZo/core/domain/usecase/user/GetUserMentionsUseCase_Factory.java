/*
 * Supplies GetUserMentionsUseCase objects to Dagger from a single CommentRepository provider. The
 * provider is stored by the constructor and create() and only resolved in get(). get() hands the
 * repository to newInstance, which calls the use case constructor on each call.
 */
package landaZo.core.domain.usecase.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.CommentRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetUserMentionsUseCase_Factory implements Factory<GetUserMentionsUseCase> {
  public final Provider<CommentRepository> commentRepositoryProvider;

  public GetUserMentionsUseCase_Factory(Provider<CommentRepository> commentRepositoryProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  @Override
  public GetUserMentionsUseCase get() {
    // No null check is made, so a provider that returns null yields a use case holding a null
    // repository.
    return newInstance(commentRepositoryProvider.get());
  }

  public static GetUserMentionsUseCase_Factory create(
      Provider<CommentRepository> commentRepositoryProvider) {
    return new GetUserMentionsUseCase_Factory(commentRepositoryProvider);
  }

  public static GetUserMentionsUseCase newInstance(CommentRepository commentRepository) {
    return new GetUserMentionsUseCase(commentRepository);
  }
}
