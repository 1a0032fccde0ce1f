/*
 * Sets the nine injectable fields of a BaseFragmentViewModel once the object exists. Each field
 * has a public static setter; injectMembers calls get() on the matching provider and passes the
 * result to that setter, one field at a time in declaration order.
 * BaseConversationViewModel_MembersInjector also calls these setters for the same fields on its
 * subclass before setting its own. Changing a setter's name or signature therefore affects both
 * injectors.
 */
package landaZo.core.presentation.base;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetSdkStateUseCase;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.sample.ui.BaseArgs;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

/**
 * Generic over ARGS only so the injector's target type matches BaseFragmentViewModel<ARGS>. No
 * member uses ARGS beyond those signatures.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseFragmentViewModel_MembersInjector<ARGS extends BaseArgs> implements MembersInjector<BaseFragmentViewModel<ARGS>> {
  // Each provider is kept unresolved until injectMembers runs, so every injection pulls whatever
  // the binding yields at that time rather than a value captured at construction.
  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<GetUserUseCase> userUseCaseProvider;

  public final Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider;

  public final Provider<OWManager> owManagerProvider;

  public final Provider<Context> applicationContextProvider;

  // Providers are only stored. A null one is not rejected here and surfaces as a
  // NullPointerException when injectMembers calls get() on it.
  public BaseFragmentViewModel_MembersInjector(Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> userUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> applicationContextProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.getSdkStateUseCaseProvider = getSdkStateUseCaseProvider;
    this.owManagerProvider = owManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  // Static entry point that forwards the nine providers in constructor order. It returns the
  // injector as a MembersInjector, so ARGS is taken from the caller's target type.
  public static <ARGS extends BaseArgs> MembersInjector<BaseFragmentViewModel<ARGS>> create(
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> userUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> applicationContextProvider) {
    return new BaseFragmentViewModel_MembersInjector<>(dispatchersProvider, getConfigUseCaseProvider, resourceProvider, sharedPreferencesProvider, sendEventUseCaseProvider, userUseCaseProvider, getSdkStateUseCaseProvider, owManagerProvider, applicationContextProvider);
  }

  @Override
  public void injectMembers(BaseFragmentViewModel<ARGS> instance) {
    // Fields are written in a fixed sequence. If a provider throws, the view model keeps the
    // fields set before it and leaves the rest unassigned, so a failed injection leaves a partly
    // filled object.
    injectDispatchers(instance, dispatchersProvider.get());
    injectGetConfigUseCase(instance, getConfigUseCaseProvider.get());
    injectResourceProvider(instance, resourceProvider.get());
    injectSharedPreferencesProvider(instance, sharedPreferencesProvider.get());
    injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectGetSdkStateUseCase(instance, getSdkStateUseCaseProvider.get());
    injectOwManager(instance, owManagerProvider.get());
    injectApplicationContext(instance, applicationContextProvider.get());
  }

  // A plain field write with no null check or guard against repeat calls: passing null stores
  // null, and a second call overwrites the earlier value. The same holds for every setter below.
  @InjectedFieldSignature("landaZo.core.presentation.base.BaseFragmentViewModel.dispatchers")
  public static <ARGS extends BaseArgs> void injectDispatchers(BaseFragmentViewModel<ARGS> instance,
      DispatchersProvider dispatchers) {
    instance.dispatchers = dispatchers;
  }

  // The use case stored here is the one the provider returned for this injection; the injector
  // itself keeps only the provider, not the value.
  @InjectedFieldSignature("landaZo.core.presentation.base.BaseFragmentViewModel.getConfigUseCase")
  public static <ARGS extends BaseArgs> void injectGetConfigUseCase(
      BaseFragmentViewModel<ARGS> instance, GetConfigUseCase getConfigUseCase) {
    instance.getConfigUseCase = getConfigUseCase;
  }

  @InjectedFieldSignature("landaZo.core.presentation.base.BaseFragmentViewModel.resourceProvider")
  public static <ARGS extends BaseArgs> void injectResourceProvider(
      BaseFragmentViewModel<ARGS> instance, ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  @InjectedFieldSignature("landaZo.core.presentation.base.BaseFragmentViewModel.sharedPreferencesProvider")
  public static <ARGS extends BaseArgs> void injectSharedPreferencesProvider(
      BaseFragmentViewModel<ARGS> instance, SharedPreferencesProvider sharedPreferencesProvider) {
    instance.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @InjectedFieldSignature("landaZo.core.presentation.base.BaseFragmentViewModel.sendEventUseCase")
  public static <ARGS extends BaseArgs> void injectSendEventUseCase(
      BaseFragmentViewModel<ARGS> instance, SendEventUseCase sendEventUseCase) {
    instance.sendEventUseCase = sendEventUseCase;
  }

  @InjectedFieldSignature("landaZo.core.presentation.base.BaseFragmentViewModel.userUseCase")
  public static <ARGS extends BaseArgs> void injectUserUseCase(
      BaseFragmentViewModel<ARGS> instance, GetUserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  @InjectedFieldSignature("landaZo.core.presentation.base.BaseFragmentViewModel.getSdkStateUseCase")
  public static <ARGS extends BaseArgs> void injectGetSdkStateUseCase(
      BaseFragmentViewModel<ARGS> instance, GetSdkStateUseCase getSdkStateUseCase) {
    instance.getSdkStateUseCase = getSdkStateUseCase;
  }

  @InjectedFieldSignature("landaZo.core.presentation.base.BaseFragmentViewModel.owManager")
  public static <ARGS extends BaseArgs> void injectOwManager(BaseFragmentViewModel<ARGS> instance,
      OWManager owManager) {
    instance.owManager = owManager;
  }

  // Stores whatever Context the provider supplies; this setter does not convert it or check what
  // kind of Context it is.
  @InjectedFieldSignature("landaZo.core.presentation.base.BaseFragmentViewModel.applicationContext")
  public static <ARGS extends BaseArgs> void injectApplicationContext(
      BaseFragmentViewModel<ARGS> instance, Context applicationContext) {
    instance.applicationContext = applicationContext;
  }
}
