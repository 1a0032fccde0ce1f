/*
 * Dagger factory for the ads scope. It keeps six providers, one per constructor dependency, and
 * turns them into objects only when get is called. create builds the factory, get resolves each
 * provider and passes the results to newInstance, and newInstance calls the constructor. Callers
 * that already hold the dependencies can call newInstance directly and skip the providers.
 */
package landaZo.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.android.ads.AdProvider;
import landaZo.core.data.repository.AdsRepository;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.MarkAsShownInterstitialForConversation;
import landaZo.core.utils.ResourceProvider;

/** Builds a new LandaZoAdsScope on every get(); the scope itself is unscoped. */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LandaZoAdsScope_Factory implements Factory<LandaZoAdsScope> {
  /**
   * The provider fields are final and set once in the constructor; each call to get reads them
   * again.
   */
  public final Provider<AdsRepository> adsRepositoryProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<MarkAsShownInterstitialForConversation> markAsShownInterstitialForConversationProvider;

  public final Provider<AdProvider> adProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<GetUserUseCase> userUseCaseProvider;

  public LandaZoAdsScope_Factory(Provider<AdsRepository> adsRepositoryProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<MarkAsShownInterstitialForConversation> markAsShownInterstitialForConversationProvider,
      Provider<AdProvider> adProvider, Provider<ResourceProvider> resourceProvider,
      Provider<GetUserUseCase> userUseCaseProvider) {
    this.adsRepositoryProvider = adsRepositoryProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.markAsShownInterstitialForConversationProvider = markAsShownInterstitialForConversationProvider;
    this.adProvider = adProvider;
    this.resourceProvider = resourceProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public LandaZoAdsScope get() {
    // The providers are asked in the constructor's parameter order, from adsRepository first to
    // userUseCase last. Every get asks them again, so an unscoped provider yields a fresh
    // dependency on each call.
    return newInstance(adsRepositoryProvider.get(), getConfigUseCaseProvider.get(),
        markAsShownInterstitialForConversationProvider.get(), adProvider.get(), resourceProvider.get(),
        userUseCaseProvider.get());
  }

  /**
   * Static twin of the constructor, taking the same parameters in the same order.
   */
  public static LandaZoAdsScope_Factory create(Provider<AdsRepository> adsRepositoryProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<MarkAsShownInterstitialForConversation> markAsShownInterstitialForConversationProvider,
      Provider<AdProvider> adProvider, Provider<ResourceProvider> resourceProvider,
      Provider<GetUserUseCase> userUseCaseProvider) {
    return new LandaZoAdsScope_Factory(adsRepositoryProvider, getConfigUseCaseProvider,
        markAsShownInterstitialForConversationProvider, adProvider, resourceProvider,
        userUseCaseProvider);
  }

  /**
   * The argument order here must match the LandaZoAdsScope constructor, because all six positional
   * values are forwarded unchanged.
   */
  public static LandaZoAdsScope newInstance(AdsRepository adsRepository,
      GetConfigUseCase getConfigUseCase,
      MarkAsShownInterstitialForConversation markAsShownInterstitialForConversation,
      AdProvider adProvider, ResourceProvider resourceProvider, GetUserUseCase userUseCase) {
    return new LandaZoAdsScope(adsRepository, getConfigUseCase, markAsShownInterstitialForConversation,
        adProvider, resourceProvider, userUseCase);
  }
}
