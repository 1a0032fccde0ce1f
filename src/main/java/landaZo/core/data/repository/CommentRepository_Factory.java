/*
 * Assembles CommentRepository for Dagger from four providers: a remote comment source, two
 * providers of the same CommentLocalDataSource type, and a SharedPreferencesProvider. get resolves
 * the four in declared order and passes them by position to newInstance, which forwards them
 * unchanged to the constructor. Because two parameters share a type, position is the only thing
 * that tells them apart.
 */
package landaZo.core.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.service.CommentLocalDataSource;
import landaZo.core.data.remote.datasource.CommentRemoteDataSource;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommentRepository_Factory implements Factory<CommentRepository> {
  public final Provider<CommentRemoteDataSource> commentRemoteDataSourceProvider;

  public final Provider<CommentLocalDataSource> commentLocalDataSourceProvider;

  // Same type as commentLocalDataSourceProvider, so swapping the two in create, the constructor,
  // get or newInstance still compiles. The two local sources would then go to each other's
  // constructor slot.
  public final Provider<CommentLocalDataSource> secondCommentLocalDataSourceProvider;

  // Named after the dependency type, without a Provider suffix, but it is a Provider wrapping a
  // SharedPreferencesProvider. get unwraps it once per call.
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public CommentRepository_Factory(
      Provider<CommentRemoteDataSource> commentRemoteDataSourceProvider,
      Provider<CommentLocalDataSource> commentLocalDataSourceProvider,
      Provider<CommentLocalDataSource> secondCommentLocalDataSourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.commentRemoteDataSourceProvider = commentRemoteDataSourceProvider;
    this.commentLocalDataSourceProvider = commentLocalDataSourceProvider;
    this.secondCommentLocalDataSourceProvider = secondCommentLocalDataSourceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  // Arguments are evaluated in this order: remote, first local, second local, then preferences.
  // Each call yields a new repository.
  @Override
  public CommentRepository get() {
    return newInstance(commentRemoteDataSourceProvider.get(), commentLocalDataSourceProvider.get(), secondCommentLocalDataSourceProvider.get(), sharedPreferencesProvider.get());
  }

  public static CommentRepository_Factory create(
      Provider<CommentRemoteDataSource> commentRemoteDataSourceProvider,
      Provider<CommentLocalDataSource> commentLocalDataSourceProvider,
      Provider<CommentLocalDataSource> secondCommentLocalDataSourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new CommentRepository_Factory(commentRemoteDataSourceProvider, commentLocalDataSourceProvider, secondCommentLocalDataSourceProvider, sharedPreferencesProvider);
  }

  public static CommentRepository newInstance(CommentRemoteDataSource commentRemoteDataSource,
      CommentLocalDataSource commentLocalDataSource,
      CommentLocalDataSource secondCommentLocalDataSource,
      SharedPreferencesProvider sharedPreferencesProvider) {
    return new CommentRepository(commentRemoteDataSource, commentLocalDataSource, secondCommentLocalDataSource, sharedPreferencesProvider);
  }
}
