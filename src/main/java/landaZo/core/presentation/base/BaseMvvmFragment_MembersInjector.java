/*
 * Assigns a BaseMvvmFragment's view-model factory and advertisement manager from two providers
 * captured at construction. injectMembers resolves both providers each time it runs and writes the
 * results through the public static setters. Those setters set the fragment's fields directly and
 * can also be called alone by code that already has the values.
 */
package landaZo.core.presentation.base;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import landaZo.core.presentation.flow.ads.AdvertisementManager;

/**
 * VM appears only in signatures so the injector matches BaseMvvmFragment<VM>; after erasure the
 * same code handles a fragment of any BaseViewModel subtype.
 */
public final class BaseMvvmFragment_MembersInjector<VM extends BaseViewModel> implements MembersInjector<BaseMvvmFragment<VM>> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<AdvertisementManager> advertisementManagerProvider;

  public BaseMvvmFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AdvertisementManager> advertisementManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.advertisementManagerProvider = advertisementManagerProvider;
  }

  public static <VM extends BaseViewModel> MembersInjector<BaseMvvmFragment<VM>> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AdvertisementManager> advertisementManagerProvider) {
    return new BaseMvvmFragment_MembersInjector<VM>(viewModelFactoryProvider, advertisementManagerProvider);
  }

  @Override
  public void injectMembers(BaseMvvmFragment<VM> instance) {
    // The factory field is written before the advertisement manager. Neither value is checked, so
    // a provider that returns null leaves that fragment field null, and the failure shows up only
    // where the fragment later uses it.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAdvertisementManager(instance, advertisementManagerProvider.get());
  }

  @InjectedFieldSignature("landaZo.core.presentation.base.BaseMvvmFragment.viewModelFactory")
  public static <VM extends BaseViewModel> void injectViewModelFactory(BaseMvvmFragment<VM> instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("landaZo.core.presentation.base.BaseMvvmFragment.advertisementManager")
  public static <VM extends BaseViewModel> void injectAdvertisementManager(
      BaseMvvmFragment<VM> instance, AdvertisementManager advertisementManager) {
    instance.advertisementManager = advertisementManager;
  }
}
