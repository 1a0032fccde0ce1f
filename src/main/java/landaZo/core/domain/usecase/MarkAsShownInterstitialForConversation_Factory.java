/*
 * Produces MarkAsShownInterstitialForConversation instances for dependency injection from an
 * AdsRepository supplied through a Provider. get() resolves that provider on every call and hands
 * the repository to newInstance, so each request yields a new object; callers that already hold a
 * repository can call newInstance directly and skip the provider.
 */
package landaZo.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.repository.AdsRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarkAsShownInterstitialForConversation_Factory implements Factory<MarkAsShownInterstitialForConversation> {
  public final Provider<AdsRepository> adsRepositoryProvider;

  public MarkAsShownInterstitialForConversation_Factory(
      Provider<AdsRepository> adsRepositoryProvider) {
    this.adsRepositoryProvider = adsRepositoryProvider;
  }

  @Override
  public MarkAsShownInterstitialForConversation get() {
    return newInstance(adsRepositoryProvider.get());
  }

  public static MarkAsShownInterstitialForConversation_Factory create(
      Provider<AdsRepository> adsRepositoryProvider) {
    return new MarkAsShownInterstitialForConversation_Factory(adsRepositoryProvider);
  }

  /**
   * Takes a ready repository rather than a Provider, so no lookup happens here.
   */
  public static MarkAsShownInterstitialForConversation newInstance(
      AdsRepository adsRepository) {
    return new MarkAsShownInterstitialForConversation(adsRepository);
  }
}
