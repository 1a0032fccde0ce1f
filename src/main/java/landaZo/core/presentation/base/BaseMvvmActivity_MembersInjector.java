/*
 * Fills two fields of a BaseMvvmActivity, its ViewModelProvider.Factory and its
 * AdvertisementManager, from Dagger providers that the injector stores when it is built. The
 * constructor and create only capture the providers. injectMembers resolves each provider and
 * passes the result to a public static setter, which writes the activity field directly. Code that
 * already holds the values can call those setters on their own.
 */
package landaZo.core.presentation.base;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import landaZo.core.presentation.flow.ads.AdvertisementManager;

/**
 * Generic in VM only to match BaseMvvmActivity<VM>; the parameter is erased at runtime, so one
 * injector class serves activities bound to any BaseViewModel subtype.
 */
public final class BaseMvvmActivity_MembersInjector<VM extends BaseViewModel> implements MembersInjector<BaseMvvmActivity<VM>> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<AdvertisementManager> advertisementManagerProvider;

  public BaseMvvmActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AdvertisementManager> advertisementManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.advertisementManagerProvider = advertisementManagerProvider;
  }

  public static <VM extends BaseViewModel> MembersInjector<BaseMvvmActivity<VM>> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AdvertisementManager> advertisementManagerProvider) {
    return new BaseMvvmActivity_MembersInjector<VM>(viewModelFactoryProvider, advertisementManagerProvider);
  }

  @Override
  public void injectMembers(BaseMvvmActivity<VM> instance) {
    // Both get() calls run on every injection, so whether two activities share one factory or
    // advertisement manager is decided by the providers' scoping, not by this class; a null from a
    // provider is stored as is.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAdvertisementManager(instance, advertisementManagerProvider.get());
  }

  @InjectedFieldSignature("landaZo.core.presentation.base.BaseMvvmActivity.viewModelFactory")
  public static <VM extends BaseViewModel> void injectViewModelFactory(BaseMvvmActivity<VM> instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("landaZo.core.presentation.base.BaseMvvmActivity.advertisementManager")
  public static <VM extends BaseViewModel> void injectAdvertisementManager(
      BaseMvvmActivity<VM> instance, AdvertisementManager advertisementManager) {
    instance.advertisementManager = advertisementManager;
  }
}
