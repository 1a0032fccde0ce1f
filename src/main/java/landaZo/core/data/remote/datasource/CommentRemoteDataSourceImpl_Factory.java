/*
 * Builds CommentRemoteDataSourceImpl objects for Dagger around a CommentService obtained from the
 * stored provider.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.api.service.CommentService;

public final class CommentRemoteDataSourceImpl_Factory implements Factory<CommentRemoteDataSourceImpl> {
  public final Provider<CommentService> commentServiceProvider;

  public CommentRemoteDataSourceImpl_Factory(Provider<CommentService> commentServiceProvider) {
    this.commentServiceProvider = commentServiceProvider;
  }

  @Override
  public CommentRemoteDataSourceImpl get() {
    // Every call resolves the provider anew and constructs a separate data source, so two calls
    // return two distinct objects.
    return newInstance(commentServiceProvider.get());
  }

  public static CommentRemoteDataSourceImpl_Factory create(
      Provider<CommentService> commentServiceProvider) {
    return new CommentRemoteDataSourceImpl_Factory(commentServiceProvider);
  }

  /**
   * Usable without a factory instance when a CommentService is already at hand.
   */
  public static CommentRemoteDataSourceImpl newInstance(CommentService commentService) {
    return new CommentRemoteDataSourceImpl(commentService);
  }
}
