/*
 * Sets three fields of BaseFragment from stored providers: owManager, resourceProvider and
 * viewModelFactory. The class and its static methods repeat the four type parameters of
 * BaseFragment. As a result, one injector type serves every fragment subclass, whatever its
 * binding, view model, contract and argument types. injectMembers reads each provider once and
 * passes the value to a static setter that assigns the field directly.
 */
package landaZo.core.sample.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;
import landaZo.core.presentation.base.BaseFragmentViewModel;
import landaZo.core.utils.ResourceProvider;

/**
 * The type parameters must satisfy the bounds of BaseFragment, or MembersInjector<BaseFragment<B,
 * VM, VMC, ARGS>> would not compile.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseFragment_MembersInjector<B extends ViewBinding, VM extends BaseFragmentViewModel<ARGS>, VMC extends BaseViewModelContract, ARGS extends BaseArgs> implements MembersInjector<BaseFragment<B, VM, VMC, ARGS>> {
  public final Provider<OWManager> owManagerProvider;

  public final Provider<ResourceProvider> resourceProviderProvider;

  // Supplies the ViewModelProvider.Factory that the fragment keeps in viewModelFactory. This
  // injector only stores that factory and creates no view models itself.
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseFragment_MembersInjector(Provider<OWManager> owManagerProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.owManagerProvider = owManagerProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static <B extends ViewBinding, VM extends BaseFragmentViewModel<ARGS>, VMC extends BaseViewModelContract, ARGS extends BaseArgs> MembersInjector<BaseFragment<B, VM, VMC, ARGS>> create(
      Provider<OWManager> owManagerProvider, Provider<ResourceProvider> resourceProviderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseFragment_MembersInjector<B, VM, VMC, ARGS>(owManagerProvider, resourceProviderProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseFragment<B, VM, VMC, ARGS> instance) {
    // The order is owManager, then resourceProvider, then viewModelFactory, and each provider is
    // read once per call.
    injectOwManager(instance, owManagerProvider.get());
    injectResourceProvider(instance, resourceProviderProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // Each setter assigns a field that must be reachable from this package. The annotation records
  // which field the setter targets.
  @InjectedFieldSignature("landaZo.core.sample.ui.BaseFragment.owManager")
  public static <B extends ViewBinding, VM extends BaseFragmentViewModel<ARGS>, VMC extends BaseViewModelContract, ARGS extends BaseArgs> void injectOwManager(
      BaseFragment<B, VM, VMC, ARGS> instance, OWManager owManager) {
    instance.owManager = owManager;
  }

  @InjectedFieldSignature("landaZo.core.sample.ui.BaseFragment.resourceProvider")
  public static <B extends ViewBinding, VM extends BaseFragmentViewModel<ARGS>, VMC extends BaseViewModelContract, ARGS extends BaseArgs> void injectResourceProvider(
      BaseFragment<B, VM, VMC, ARGS> instance, ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  @InjectedFieldSignature("landaZo.core.sample.ui.BaseFragment.viewModelFactory")
  public static <B extends ViewBinding, VM extends BaseFragmentViewModel<ARGS>, VMC extends BaseViewModelContract, ARGS extends BaseArgs> void injectViewModelFactory(
      BaseFragment<B, VM, VMC, ARGS> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
