/*
 * Provides the ConversationRepository from a single ConversationRemoteDataSource, taken from its
 * provider when get() runs and given to CoreRepositoryModule.provideConversationRepository. No
 * local source is involved.
 */
package landaZo.core.data.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.remote.datasource.ConversationRemoteDataSource;
import landaZo.core.data.repository.ConversationRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRepositoryModule_ProvideConversationRepositoryFactory implements Factory<ConversationRepository> {
  public final CoreRepositoryModule module;

  /**
   * This provider is read only inside get(), so it is not asked for a data source until get()
   * runs.
   */
  public final Provider<ConversationRemoteDataSource> remoteDataSourceProvider;

  public CoreRepositoryModule_ProvideConversationRepositoryFactory(CoreRepositoryModule module,
      Provider<ConversationRemoteDataSource> remoteDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ConversationRepository get() {
    // Each call fetches the source and asks the module again; a null result from the module
    // becomes a NullPointerException.
    return provideConversationRepository(module, remoteDataSourceProvider.get());
  }

  public static CoreRepositoryModule_ProvideConversationRepositoryFactory create(
      CoreRepositoryModule module,
      Provider<ConversationRemoteDataSource> remoteDataSourceProvider) {
    return new CoreRepositoryModule_ProvideConversationRepositoryFactory(module, remoteDataSourceProvider);
  }

  /**
   * Static so that a caller holding a data source can build the repository without any provider.
   */
  public static ConversationRepository provideConversationRepository(CoreRepositoryModule module,
      ConversationRemoteDataSource remoteDataSource) {
    return Preconditions.checkNotNullFromProvides(module.provideConversationRepository(remoteDataSource));
  }
}
