/*
 * Fills the injectable fields of a PreConversationFragment from four Dagger providers. It follows
 * the same layout as the conversation fragment's injector: the providers are stored on
 * construction, and injectMembers resolves each one per call. It writes owManager,
 * resourceProvider and viewModelFactory through BaseFragment_MembersInjector, then writes
 * advertisementManager itself.
 */
package landaZo.core.presentation.flow.preconversation;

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
public final class PreConversationFragment_MembersInjector implements MembersInjector<PreConversationFragment> {
  public final Provider<OWManager> owManagerProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Supplies the one field that PreConversationFragment declares itself, while the other three
   * providers feed base-fragment fields.
   */
  public final Provider<AdvertisementManager> advertisementManagerProvider;

  public PreConversationFragment_MembersInjector(Provider<OWManager> owManagerProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AdvertisementManager> advertisementManagerProvider) {
    this.owManagerProvider = owManagerProvider;
    this.resourceProvider = resourceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.advertisementManagerProvider = advertisementManagerProvider;
  }

  public static MembersInjector<PreConversationFragment> create(
      Provider<OWManager> owManagerProvider, Provider<ResourceProvider> resourceProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AdvertisementManager> advertisementManagerProvider) {
    return new PreConversationFragment_MembersInjector(owManagerProvider, resourceProvider, viewModelFactoryProvider, advertisementManagerProvider);
  }

  @Override
  public void injectMembers(PreConversationFragment instance) {
    // Calling injectMembers again re-fetches all four values and overwrites the fields, so
    // repeated injection replaces the earlier instances rather than keeping them.
    BaseFragment_MembersInjector.injectOwManager(instance, owManagerProvider.get());
    BaseFragment_MembersInjector.injectResourceProvider(instance, resourceProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAdvertisementManager(instance, advertisementManagerProvider.get());
  }

  /**
   * The annotation names the exact field being written, so renaming that field in
   * PreConversationFragment means this string and the assignment below must change with it.
   */
  @InjectedFieldSignature("landaZo.core.presentation.flow.preconversation.PreConversationFragment.advertisementManager")
  public static void injectAdvertisementManager(PreConversationFragment instance,
      AdvertisementManager advertisementManager) {
    instance.advertisementManager = advertisementManager;
  }
}
