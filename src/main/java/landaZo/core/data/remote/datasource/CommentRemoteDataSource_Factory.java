/*
 * Lets Dagger construct CommentRemoteDataSource from a CommentService. The service Provider is
 * stored at construction and queried in get(), whose result goes straight to newInstance and the
 * data source constructor. No object is kept between calls, so each get() returns a new instance,
 * while create and newInstance are static entry points for building the factory or the object
 * directly.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.CommentService;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommentRemoteDataSource_Factory implements Factory<CommentRemoteDataSource> {
  public final Provider<CommentService> commentServiceProvider;

  public CommentRemoteDataSource_Factory(Provider<CommentService> commentServiceProvider) {
    this.commentServiceProvider = commentServiceProvider;
  }

  @Override
  public CommentRemoteDataSource get() {
    return newInstance(commentServiceProvider.get());
  }

  public static CommentRemoteDataSource_Factory create(
      Provider<CommentService> commentServiceProvider) {
    return new CommentRemoteDataSource_Factory(commentServiceProvider);
  }

  public static CommentRemoteDataSource newInstance(CommentService commentService) {
    return new CommentRemoteDataSource(commentService);
  }
}
