/*
 * Supplies AuthorizationRepositoryImpl objects wired to a remote and a local authorization data
 * source. The two providers sit in public final fields that are set once in the constructor. get()
 * reads both and passes them to newInstance, and create is a static route to the same constructor.
 */
package landaZo.core.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.AuthorizationLocalDataSource;
import landaZo.core.data.remote.datasource.AuthorizationRemoteDataSource;

public final class AuthorizationRepositoryImpl_Factory implements Factory<AuthorizationRepositoryImpl> {
  public final Provider<AuthorizationRemoteDataSource> remoteSourceProvider;

  public final Provider<AuthorizationLocalDataSource> localSourceProvider;

  public AuthorizationRepositoryImpl_Factory(
      Provider<AuthorizationRemoteDataSource> remoteSourceProvider,
      Provider<AuthorizationLocalDataSource> localSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public AuthorizationRepositoryImpl get() {
    // A new repository is made on every call, and the remote source is requested before the local
    // one, following Java's left-to-right argument order.
    return newInstance(remoteSourceProvider.get(), localSourceProvider.get());
  }

  public static AuthorizationRepositoryImpl_Factory create(
      Provider<AuthorizationRemoteDataSource> remoteSourceProvider,
      Provider<AuthorizationLocalDataSource> localSourceProvider) {
    return new AuthorizationRepositoryImpl_Factory(remoteSourceProvider, localSourceProvider);
  }

  public static AuthorizationRepositoryImpl newInstance(
      AuthorizationRemoteDataSource remoteSource, AuthorizationLocalDataSource localSource) {
    return new AuthorizationRepositoryImpl(remoteSource, localSource);
  }
}
