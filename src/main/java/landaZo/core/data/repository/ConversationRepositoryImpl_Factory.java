/*
 * Supplies ConversationRepositoryImpl objects that need only a ConversationRemoteDataSource.
 */
package landaZo.core.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.remote.datasource.ConversationRemoteDataSource;

public final class ConversationRepositoryImpl_Factory implements Factory<ConversationRepositoryImpl> {
  public final Provider<ConversationRemoteDataSource> remoteSourceProvider;

  public ConversationRepositoryImpl_Factory(
      Provider<ConversationRemoteDataSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public ConversationRepositoryImpl get() {
    // The provider is asked afresh on each call. Whether repositories share one remote source
    // depends on that provider, but each repository object is new.
    return newInstance(remoteSourceProvider.get());
  }

  public static ConversationRepositoryImpl_Factory create(
      Provider<ConversationRemoteDataSource> remoteSourceProvider) {
    return new ConversationRepositoryImpl_Factory(remoteSourceProvider);
  }

  /**
   * Static entry for building from a source that was already obtained, without any provider.
   */
  public static ConversationRepositoryImpl newInstance(
      ConversationRemoteDataSource remoteSource) {
    return new ConversationRepositoryImpl(remoteSource);
  }
}
