/*
 * Assembles the CommentRepository from a remote comment source, two CommentLocalDataSource
 * instances and a SharedPreferencesProvider, all drawn from providers at get() time and passed by
 * position to CoreRepositoryModule.provideCommentRepository. Both local sources share one type, so
 * only their position in each parameter list tells them apart. That position is kept the same
 * through the constructor, create, get and the static provide method. The module's result is
 * checked for null before it is returned.
 */
package landaZo.core.data.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.service.CommentLocalDataSource;
import landaZo.core.data.remote.datasource.CommentRemoteDataSource;
import landaZo.core.data.repository.CommentRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRepositoryModule_ProvideCommentRepositoryFactory implements Factory<CommentRepository> {
  public final CoreRepositoryModule module;

  public final Provider<CommentRemoteDataSource> remoteDataSourceProvider;

  public final Provider<CommentLocalDataSource> localDataSourceProvider;

  /**
   * Only its field keeps it apart from localDataSourceProvider. Whether the two yield the same
   * object depends on the providers supplied.
   */
  public final Provider<CommentLocalDataSource> secondLocalDataSourceProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public CoreRepositoryModule_ProvideCommentRepositoryFactory(CoreRepositoryModule module,
      Provider<CommentRemoteDataSource> remoteDataSourceProvider,
      Provider<CommentLocalDataSource> localDataSourceProvider,
      Provider<CommentLocalDataSource> secondLocalDataSourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.secondLocalDataSourceProvider = secondLocalDataSourceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CommentRepository get() {
    // Order matters here: localDataSourceProvider feeds the third argument and
    // secondLocalDataSourceProvider feeds the fourth. Swapping them would still compile because
    // the types match.
    return provideCommentRepository(module, remoteDataSourceProvider.get(), localDataSourceProvider.get(), secondLocalDataSourceProvider.get(), sharedPreferencesProvider.get());
  }

  public static CoreRepositoryModule_ProvideCommentRepositoryFactory create(
      CoreRepositoryModule module, Provider<CommentRemoteDataSource> remoteDataSourceProvider,
      Provider<CommentLocalDataSource> localDataSourceProvider,
      Provider<CommentLocalDataSource> secondLocalDataSourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    // Argument order must mirror the constructor, where the two CommentLocalDataSource providers
    // sit third and fourth.
    return new CoreRepositoryModule_ProvideCommentRepositoryFactory(module, remoteDataSourceProvider, localDataSourceProvider, secondLocalDataSourceProvider, sharedPreferencesProvider);
  }

  public static CommentRepository provideCommentRepository(CoreRepositoryModule module,
      CommentRemoteDataSource remoteDataSource, CommentLocalDataSource localDataSource,
      CommentLocalDataSource secondLocalDataSource,
      SharedPreferencesProvider sharedPreferencesProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideCommentRepository(remoteDataSource, localDataSource, secondLocalDataSource, sharedPreferencesProvider));
  }
}
