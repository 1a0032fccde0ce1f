/*
 * Supplies CommentRepositoryImpl objects from three providers: a remote comment source, a local
 * comment source and a SharedPreferencesProvider. Each get() asks every provider once and passes
 * the three values, in that order, to newInstance, which calls the constructor. Nothing is cached
 * between calls.
 */
package landaZo.core.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.cache.service.CommentLocalDataSource;
import landaZo.core.data.remote.datasource.CommentRemoteDataSource;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;

public final class CommentRepositoryImpl_Factory implements Factory<CommentRepositoryImpl> {
  public final Provider<CommentRemoteDataSource> remoteSourceProvider;

  public final Provider<CommentLocalDataSource> localSourceProvider;

  /**
   * Holds a Provider of SharedPreferencesProvider, so get() yields that provider object itself,
   * and the repository receives it as its preferences argument.
   */
  public final Provider<SharedPreferencesProvider> preferencesProvider;

  public CommentRepositoryImpl_Factory(Provider<CommentRemoteDataSource> remoteSourceProvider,
      Provider<CommentLocalDataSource> localSourceProvider,
      Provider<SharedPreferencesProvider> preferencesProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CommentRepositoryImpl get() {
    return newInstance(remoteSourceProvider.get(), localSourceProvider.get(), preferencesProvider.get());
  }

  public static CommentRepositoryImpl_Factory create(
      Provider<CommentRemoteDataSource> remoteSourceProvider,
      Provider<CommentLocalDataSource> localSourceProvider,
      Provider<SharedPreferencesProvider> preferencesProvider) {
    return new CommentRepositoryImpl_Factory(remoteSourceProvider, localSourceProvider, preferencesProvider);
  }

  public static CommentRepositoryImpl newInstance(CommentRemoteDataSource remoteSource,
      CommentLocalDataSource localSource, SharedPreferencesProvider preferences) {
    // No value is checked here, so a null from any provider reaches the constructor unchanged.
    return new CommentRepositoryImpl(remoteSource, localSource, preferences);
  }
}
