/*
 * Fills the injectable fields of a ConversationFragment from four Dagger providers. The
 * constructor, or create, only stores the providers, and nothing is resolved until injectMembers
 * runs. Each injectMembers call then calls get() once on every provider and writes the results
 * into the fragment. Three of the fields belong to the base fragment and are written through
 * BaseFragment_MembersInjector, while advertisementManager is written by this class.
 */
package landaZo.core.presentation.flow.conversation.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;
import landaZo.core.presentation.flow.ads.AdvertisementManager;
import landaZo.core.sample.ui.BaseFragment_MembersInjector;
import landaZo.core.utils.ResourceProvider;

@DaggerGenerated
@QualifierMetadata
public final class ConversationFragment_MembersInjector implements MembersInjector<ConversationFragment> {
  /**
   * The provider is kept rather than its value, so each injectMembers call receives a fresh or a
   * shared instance depending on how the type is bound in Dagger.
   */
  public final Provider<OWManager> owManagerProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<AdvertisementManager> advertisementManagerProvider;

  public ConversationFragment_MembersInjector(Provider<OWManager> owManagerProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AdvertisementManager> advertisementManagerProvider) {
    this.owManagerProvider = owManagerProvider;
    this.resourceProvider = resourceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.advertisementManagerProvider = advertisementManagerProvider;
  }

  public static MembersInjector<ConversationFragment> create(
      Provider<OWManager> owManagerProvider, Provider<ResourceProvider> resourceProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AdvertisementManager> advertisementManagerProvider) {
    return new ConversationFragment_MembersInjector(owManagerProvider, resourceProvider, viewModelFactoryProvider, advertisementManagerProvider);
  }

  @Override
  public void injectMembers(ConversationFragment instance) {
    // The base-fragment fields are set first, in this order, and the subclass field is set last,
    // so not all four are assigned until injectMembers returns.
    BaseFragment_MembersInjector.injectOwManager(instance, owManagerProvider.get());
    BaseFragment_MembersInjector.injectResourceProvider(instance, resourceProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAdvertisementManager(instance, advertisementManagerProvider.get());
  }

  /**
   * Static, so a caller that already holds an AdvertisementManager can set the field without
   * building this injector. It assigns directly, and a null argument is stored as is.
   */
  @InjectedFieldSignature("landaZo.core.presentation.flow.conversation.fragments.ConversationFragment.advertisementManager")
  public static void injectAdvertisementManager(ConversationFragment instance,
      AdvertisementManager advertisementManager) {
    instance.advertisementManager = advertisementManager;
  }
}
