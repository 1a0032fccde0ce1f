/*
 * Builds ReportReasonsSubmitVM objects for Dagger from fourteen providers. get() passes the first
 * five values to the constructor through newInstance, then hands the other nine to the static
 * setters of BaseFragmentViewModel_MembersInjector, which fill fields the view model inherits. The
 * constructor and create only store the providers, so no provider is read until get() runs, and
 * each get() then calls all fourteen once. The nine setter calls repeat, in the same order, the
 * body of ReportReasonsSubmitVM_MembersInjector.injectMembers.
 */
package landaZo.core.presentation.flow.reportreasons.screens.submit;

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
import landaZo.core.domain.usecase.ReportReasonsUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.domain.usecase.ViewActionCallbackUseCase;
import landaZo.core.domain.usecase.appeal.PostCommentAppealUseCase;
import landaZo.core.presentation.base.BaseFragmentViewModel_MembersInjector;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

/**
 * Implementing Factory lets Dagger obtain a fully set up view model with one get() call, while the
 * suppression annotation silences unchecked and raw-type warnings for the class.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportReasonsSubmitVM_Factory implements Factory<ReportReasonsSubmitVM> {
  // This provider and the next four supply the constructor arguments of ReportReasonsSubmitVM, in
  // the order newInstance takes them.
  public final Provider<ReportReasonsUseCase> reportReasonsUseCaseProvider;

  public final Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider;

  public final Provider<PostCommentAppealUseCase> postCommentAppealUseCaseProvider;

  public final Provider<GetBrandColorUseCase> getBrandColorUseCaseProvider;

  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  // From here down, the nine providers supply fields that are set after construction through
  // BaseFragmentViewModel_MembersInjector. They are the same nine that
  // ReportReasonsSubmitVM_MembersInjector holds.
  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<ResourceProvider> resourceProviderProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProviderProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider;

  public final Provider<OWManager> owManagerProvider;

  public final Provider<Context> contextProvider;

  public ReportReasonsSubmitVM_Factory(Provider<ReportReasonsUseCase> reportReasonsUseCaseProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<PostCommentAppealUseCase> postCommentAppealUseCaseProvider,
      Provider<GetBrandColorUseCase> getBrandColorUseCaseProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProviderProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider, Provider<OWManager> owManagerProvider,
      Provider<Context> contextProvider) {
    // Providers are stored as given, with no null check, so a null provider fails with a
    // NullPointerException only when get() calls it.
    this.reportReasonsUseCaseProvider = reportReasonsUseCaseProvider;
    this.viewActionCallbackUseCaseProvider = viewActionCallbackUseCaseProvider;
    this.postCommentAppealUseCaseProvider = postCommentAppealUseCaseProvider;
    this.getBrandColorUseCaseProvider = getBrandColorUseCaseProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.sharedPreferencesProviderProvider = sharedPreferencesProviderProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getSdkStateUseCaseProvider = getSdkStateUseCaseProvider;
    this.owManagerProvider = owManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReportReasonsSubmitVM get() {
    // Construction must come first because the member setters below need an existing instance to
    // write into.
    ReportReasonsSubmitVM instance = newInstance(reportReasonsUseCaseProvider.get(),viewActionCallbackUseCaseProvider.get(),postCommentAppealUseCaseProvider.get(),getBrandColorUseCaseProvider.get(),authorizationRepositoryProvider.get());
    // The nine setters run in a fixed order: dispatchers, config, resources, preferences, events,
    // user, SDK state, OWManager, then application context. A change to the base class's injected
    // fields has to be made both here and in ReportReasonsSubmitVM_MembersInjector to keep the two
    // paths equal.
    BaseFragmentViewModel_MembersInjector.injectDispatchers(instance, dispatchersProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetConfigUseCase(instance, getConfigUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectResourceProvider(instance, resourceProviderProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSharedPreferencesProvider(instance, sharedPreferencesProviderProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectUserUseCase(instance, getUserUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetSdkStateUseCase(instance, getSdkStateUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectOwManager(instance, owManagerProvider.get());
    BaseFragmentViewModel_MembersInjector.injectApplicationContext(instance, contextProvider.get());
    // The object returned is new on every call, because newInstance invokes the constructor each
    // time get() runs.
    return instance;
  }

  // Static entry point that behaves like calling the constructor. It returns a new factory on each
  // call and reads none of the providers.
  public static ReportReasonsSubmitVM_Factory create(
      Provider<ReportReasonsUseCase> reportReasonsUseCaseProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<PostCommentAppealUseCase> postCommentAppealUseCaseProvider,
      Provider<GetBrandColorUseCase> getBrandColorUseCaseProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProviderProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider, Provider<OWManager> owManagerProvider,
      Provider<Context> contextProvider) {
    return new ReportReasonsSubmitVM_Factory(reportReasonsUseCaseProvider, viewActionCallbackUseCaseProvider, postCommentAppealUseCaseProvider, getBrandColorUseCaseProvider, authorizationRepositoryProvider, dispatchersProvider, getConfigUseCaseProvider, resourceProviderProvider, sharedPreferencesProviderProvider, sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, owManagerProvider, contextProvider);
  }

  // Builds the view model from plain values but sets none of the nine inherited fields itself, so
  // a caller using it directly gets an object that get() would still have to complete with the
  // member setters.
  public static ReportReasonsSubmitVM newInstance(ReportReasonsUseCase reportReasonsUseCase,
      ViewActionCallbackUseCase viewActionCallbackUseCase,
      PostCommentAppealUseCase postCommentAppealUseCase,
      GetBrandColorUseCase getBrandColorUseCase,
      AuthorizationRepository authorizationRepository) {
    return new ReportReasonsSubmitVM(reportReasonsUseCase, viewActionCallbackUseCase, postCommentAppealUseCase, getBrandColorUseCase, authorizationRepository);
  }
}
