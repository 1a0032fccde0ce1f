/*
 * Builds ReportReasonsPopupVM instances for Dagger in two stages: three Providers supply the
 * constructor arguments, and nine more supply values passed afterwards to
 * BaseFragmentViewModel_MembersInjector helpers. The twelve Providers are stored by the
 * constructor or by create and are not read until get is called. newInstance is the only place the
 * constructor is invoked, and get calls it before performing the same member injection that
 * ReportReasonsPopupVM_MembersInjector performs for instances built elsewhere.
 */
package landaZo.core.presentation.flow.reportreasons.screens.popup;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;
import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.domain.usecase.GetBrandColorUseCase;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetSdkStateUseCase;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.domain.usecase.ViewActionCallbackUseCase;
import landaZo.core.presentation.base.BaseFragmentViewModel_MembersInjector;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

/**
 * Implements Dagger's Factory, so each get call yields one view model with its constructor
 * arguments and base members supplied. The factory itself keeps no state besides the Providers.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReportReasonsPopupVM_Factory implements Factory<ReportReasonsPopupVM> {
  // The first three Provider fields feed the constructor, and the remaining nine feed member
  // injection in declaration order.
  public final Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider;

  public final Provider<GetBrandColorUseCase> getBrandColorUseCaseProvider;

  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  // From here down, the fields mirror, type for type and in the same order, those held by
  // ReportReasonsPopupVM_MembersInjector.
  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider;

  public final Provider<OWManager> owManagerProvider;

  public final Provider<Context> applicationContextProvider;

  // Argument order must match create and the field assignments. Because each Provider has its own
  // type argument, a misplaced argument is a compile error.
  public ReportReasonsPopupVM_Factory(
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<GetBrandColorUseCase> getBrandColorUseCaseProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> applicationContextProvider) {
    this.viewActionCallbackUseCaseProvider = viewActionCallbackUseCaseProvider;
    this.getBrandColorUseCaseProvider = getBrandColorUseCaseProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getSdkStateUseCaseProvider = getSdkStateUseCaseProvider;
    this.owManagerProvider = owManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ReportReasonsPopupVM get() {
    // Constructor dependencies are resolved first, with one get() each, so a failure in any of
    // these three stops get before any member injection happens.
    ReportReasonsPopupVM instance = newInstance(viewActionCallbackUseCaseProvider.get(), getBrandColorUseCaseProvider.get(), authorizationRepositoryProvider.get());
    // Member injection follows construction because it needs an existing instance. These nine
    // calls match, in order and in the Provider each one reads, the body of
    // ReportReasonsPopupVM_MembersInjector.injectMembers.
    BaseFragmentViewModel_MembersInjector.injectDispatchers(instance, dispatchersProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetConfigUseCase(instance, getConfigUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectResourceProvider(instance, resourceProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSharedPreferencesProvider(instance, sharedPreferencesProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectUserUseCase(instance, getUserUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetSdkStateUseCase(instance, getSdkStateUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectOwManager(instance, owManagerProvider.get());
    BaseFragmentViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    // Reached only after all nine values have been passed on. A get() that throws midway means the
    // partly injected instance is never returned.
    return instance;
  }

  // Static creation point that forwards its twelve Providers unchanged to the constructor,
  // resolving none of them.
  public static ReportReasonsPopupVM_Factory create(
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<GetBrandColorUseCase> getBrandColorUseCaseProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> applicationContextProvider) {
    return new ReportReasonsPopupVM_Factory(viewActionCallbackUseCaseProvider, getBrandColorUseCaseProvider, authorizationRepositoryProvider, dispatchersProvider, getConfigUseCaseProvider, resourceProvider, sharedPreferencesProvider, sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, owManagerProvider, applicationContextProvider);
  }

  // Calls the constructor with already resolved values and performs no member injection. A caller
  // using it directly gets an instance whose base members have not been supplied.
  public static ReportReasonsPopupVM newInstance(
      ViewActionCallbackUseCase viewActionCallbackUseCase,
      GetBrandColorUseCase getBrandColorUseCase, AuthorizationRepository authorizationRepository) {
    return new ReportReasonsPopupVM(viewActionCallbackUseCase, getBrandColorUseCase, authorizationRepository);
  }
}
