/*
 * Supplies a CommentLabelsService straight from CoreRepositoryModule.provideCommentLabelsService,
 * which takes no dependencies, so the factory needs only the module instance.
 */
package landaZo.core.data.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import landaZo.core.utils.CommentLabelsService;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRepositoryModule_ProvideCommentLabelsServiceFactory implements Factory<CommentLabelsService> {
  public final CoreRepositoryModule module;

  public CoreRepositoryModule_ProvideCommentLabelsServiceFactory(CoreRepositoryModule module) {
    this.module = module;
  }

  @Override
  public CommentLabelsService get() {
    // No providers are consulted; each call goes to the module, and a null return throws
    // NullPointerException from checkNotNullFromProvides.
    return provideCommentLabelsService(module);
  }

  /**
   * Gives the same result as calling the constructor with this module.
   */
  public static CoreRepositoryModule_ProvideCommentLabelsServiceFactory create(
      CoreRepositoryModule module) {
    return new CoreRepositoryModule_ProvideCommentLabelsServiceFactory(module);
  }

  public static CommentLabelsService provideCommentLabelsService(CoreRepositoryModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCommentLabelsService());
  }
}
