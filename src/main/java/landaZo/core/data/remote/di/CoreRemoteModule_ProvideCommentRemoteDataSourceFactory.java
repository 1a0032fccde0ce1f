/*
 * Exposes CoreRemoteModule's provideCommentRemoteDataSource method to Dagger as a Factory for
 * CommentRemoteDataSource. get() obtains a CommentService from the stored Provider and calls the
 * static helper with the stored module. The Singleton scope is recorded only as metadata, and this
 * class holds no instance, so it calls the module on every get().
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.CommentService;
import landaZo.core.data.remote.datasource.CommentRemoteDataSource;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRemoteModule_ProvideCommentRemoteDataSourceFactory implements Factory<CommentRemoteDataSource> {
  public final CoreRemoteModule module;

  public final Provider<CommentService> commentServiceProvider;

  public CoreRemoteModule_ProvideCommentRemoteDataSourceFactory(CoreRemoteModule module,
      Provider<CommentService> commentServiceProvider) {
    this.module = module;
    this.commentServiceProvider = commentServiceProvider;
  }

  @Override
  public CommentRemoteDataSource get() {
    return provideCommentRemoteDataSource(module, commentServiceProvider.get());
  }

  public static CoreRemoteModule_ProvideCommentRemoteDataSourceFactory create(
      CoreRemoteModule module, Provider<CommentService> commentServiceProvider) {
    return new CoreRemoteModule_ProvideCommentRemoteDataSourceFactory(module, commentServiceProvider);
  }

  /**
   * Runs the module method and passes its result through checkNotNullFromProvides, so a null
   * return fails with a NullPointerException; being static, it also serves callers that already
   * hold the module and a service.
   */
  public static CommentRemoteDataSource provideCommentRemoteDataSource(CoreRemoteModule instance,
      CommentService commentService) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommentRemoteDataSource(commentService));
  }
}
