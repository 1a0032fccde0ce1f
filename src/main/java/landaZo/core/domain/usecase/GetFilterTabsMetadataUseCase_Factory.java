/*
 * Produces GetFilterTabsMetadataUseCase objects from a ConversationRepository and a
 * ResourceProvider. get() reads both stored providers, the conversation repository first, and
 * forwards the pair to newInstance, which calls the constructor. The binding is unscoped and no
 * instance is kept between calls.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.ConversationRepository;
import landaZo.core.utils.ResourceProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetFilterTabsMetadataUseCase_Factory implements Factory<GetFilterTabsMetadataUseCase> {
  public final Provider<ConversationRepository> conversationRepositoryProvider;

  /**
   * The field is named resourceProvider without a Provider suffix, but it holds a Provider of
   * ResourceProvider, so resourceProvider.get() in get() returns the ResourceProvider itself.
   */
  public final Provider<ResourceProvider> resourceProvider;

  public GetFilterTabsMetadataUseCase_Factory(
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public GetFilterTabsMetadataUseCase get() {
    return newInstance(conversationRepositoryProvider.get(), resourceProvider.get());
  }

  public static GetFilterTabsMetadataUseCase_Factory create(
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new GetFilterTabsMetadataUseCase_Factory(conversationRepositoryProvider, resourceProvider);
  }

  /**
   * The argument order must match the use case constructor: the repository first, then the
   * resource provider.
   */
  public static GetFilterTabsMetadataUseCase newInstance(
      ConversationRepository conversationRepository, ResourceProvider resourceProvider) {
    return new GetFilterTabsMetadataUseCase(conversationRepository, resourceProvider);
  }
}
