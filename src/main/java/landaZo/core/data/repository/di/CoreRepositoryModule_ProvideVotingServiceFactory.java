/*
 * Hands CommentStyleParser objects to Dagger from a CoreRepositoryModule: create wraps a module,
 * get forwards to the static provideVotingService, and that method calls the module's
 * provideVotingService and rejects null.
 */
package landaZo.core.data.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import landaZo.core.utils.CommentStyleParser;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
public final class CoreRepositoryModule_ProvideVotingServiceFactory implements Factory<CommentStyleParser> {
  public final CoreRepositoryModule module;

  public CoreRepositoryModule_ProvideVotingServiceFactory(CoreRepositoryModule module) {
    this.module = module;
  }

  @Override
  public CommentStyleParser get() {
    // Nothing is cached, so every call reaches the module method again.
    return provideVotingService(module);
  }

  public static CoreRepositoryModule_ProvideVotingServiceFactory create(
      CoreRepositoryModule module) {
    return new CoreRepositoryModule_ProvideVotingServiceFactory(module);
  }

  public static CommentStyleParser provideVotingService(CoreRepositoryModule module) {
    // A null from the module becomes a NullPointerException here rather than a null binding.
    return Preconditions.checkNotNullFromProvides(module.provideVotingService());
  }
}
