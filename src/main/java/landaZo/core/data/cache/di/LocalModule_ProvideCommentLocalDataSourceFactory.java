/*
 * Supplies CommentLocalDataSource to Dagger via LocalModule.provideCommentLocalDataSource, passing
 * it a GetUserIdUseCase resolved from the stored provider. Unlike the other LocalModule bindings
 * here, its scope metadata is empty. The binding is therefore unscoped, and each get() returns
 * whatever the module method returns on that call.
 */
package landaZo.core.data.cache.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.service.CommentLocalDataSource;
import landaZo.core.domain.usecase.GetUserIdUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocalModule_ProvideCommentLocalDataSourceFactory implements Factory<CommentLocalDataSource> {
  public final LocalModule module;

  public final Provider<GetUserIdUseCase> getUserIdUseCaseProvider;

  public LocalModule_ProvideCommentLocalDataSourceFactory(LocalModule module,
      Provider<GetUserIdUseCase> getUserIdUseCaseProvider) {
    this.module = module;
    this.getUserIdUseCaseProvider = getUserIdUseCaseProvider;
  }

  @Override
  public CommentLocalDataSource get() {
    // The use case is resolved before the module call, once per get(). If that binding is
    // unscoped, each data source can receive a freshly provided GetUserIdUseCase.
    return provideCommentLocalDataSource(module, getUserIdUseCaseProvider.get());
  }

  public static LocalModule_ProvideCommentLocalDataSourceFactory create(LocalModule module,
      Provider<GetUserIdUseCase> getUserIdUseCaseProvider) {
    return new LocalModule_ProvideCommentLocalDataSourceFactory(module, getUserIdUseCaseProvider);
  }

  public static CommentLocalDataSource provideCommentLocalDataSource(LocalModule instance,
      GetUserIdUseCase getUserIdUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommentLocalDataSource(getUserIdUseCase));
  }
}
