/*
 * Creates CommentClarityVM view models in two stages. First, four dependencies are resolved and
 * passed to the constructor. Then nine base view model members are filled through static setters
 * on BaseFragmentViewModel_MembersInjector. All thirteen Providers are fixed at construction, and
 * get() reads each one once per call, so every call yields a new view model. The nine-step member
 * sequence matches CommentClarityVM_MembersInjector.injectMembers, so any change to the base view
 * model's injected members affects both paths.
 */
package landaZo.core.presentation.flow.clarity;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;
import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.domain.usecase.GetCommentLocallyUseCase;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetSdkStateUseCase;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.domain.usecase.appeal.GetAppealOptionsUseCase;
import landaZo.core.domain.usecase.appeal.IsEligibleToAppealUseCase;
import landaZo.core.presentation.base.BaseFragmentViewModel_MembersInjector;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommentClarityVM_Factory implements Factory<CommentClarityVM> {
  // The fields down to authorizationRepositoryProvider feed the CommentClarityVM constructor, in
  // the same order as the newInstance parameters.
  public final Provider<IsEligibleToAppealUseCase> isEligibleToAppealUseCaseProvider;

  public final Provider<GetCommentLocallyUseCase> getCommentLocallyUseCaseProvider;

  public final Provider<GetAppealOptionsUseCase> getAppealOptionsUseCaseProvider;

  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  // The remaining nine providers are not constructor arguments; get() uses them only after the
  // instance exists, to set inherited base members.
  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider;

  public final Provider<OWManager> owManagerProvider;

  public final Provider<Context> contextProvider;

  // Only stores the thirteen providers and invokes none of them, so building the factory does not
  // trigger creation of any dependency.
  public CommentClarityVM_Factory(Provider<IsEligibleToAppealUseCase> isEligibleToAppealUseCaseProvider,
      Provider<GetCommentLocallyUseCase> getCommentLocallyUseCaseProvider,
      Provider<GetAppealOptionsUseCase> getAppealOptionsUseCaseProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> contextProvider) {
    this.isEligibleToAppealUseCaseProvider = isEligibleToAppealUseCaseProvider;
    this.getCommentLocallyUseCaseProvider = getCommentLocallyUseCaseProvider;
    this.getAppealOptionsUseCaseProvider = getAppealOptionsUseCaseProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getSdkStateUseCaseProvider = getSdkStateUseCaseProvider;
    this.owManagerProvider = owManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommentClarityVM get() {
    // The four constructor dependencies are resolved left to right before the constructor runs. If
    // any get() throws, no view model is built and no later provider is read.
    CommentClarityVM instance = newInstance(isEligibleToAppealUseCaseProvider.get(), getCommentLocallyUseCaseProvider.get(), getAppealOptionsUseCaseProvider.get(), authorizationRepositoryProvider.get());
    // Base members are set only after the constructor has returned. Code in CommentClarityVM's
    // constructor or initializers therefore cannot rely on dispatchers, config, resources,
    // preferences or context being set yet.
    BaseFragmentViewModel_MembersInjector.injectDispatchers(instance, dispatchersProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetConfigUseCase(instance, getConfigUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectResourceProvider(instance, resourceProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSharedPreferencesProvider(instance, sharedPreferencesProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectUserUseCase(instance, getUserUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetSdkStateUseCase(instance, getSdkStateUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectOwManager(instance, owManagerProvider.get());
    // Application context is the last member set, and the instance is returned only after all nine
    // setters have run.
    BaseFragmentViewModel_MembersInjector.injectApplicationContext(instance, contextProvider.get());
    return instance;
  }

  // Static entry point that wraps the given providers in a new factory; it resolves nothing and
  // adds no caching.
  public static CommentClarityVM_Factory create(
      Provider<IsEligibleToAppealUseCase> isEligibleToAppealUseCaseProvider,
      Provider<GetCommentLocallyUseCase> getCommentLocallyUseCaseProvider,
      Provider<GetAppealOptionsUseCase> getAppealOptionsUseCaseProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> contextProvider) {
    return new CommentClarityVM_Factory(isEligibleToAppealUseCaseProvider, getCommentLocallyUseCaseProvider, getAppealOptionsUseCaseProvider, authorizationRepositoryProvider, dispatchersProvider, getConfigUseCaseProvider, resourceProvider, sharedPreferencesProvider, sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, owManagerProvider, contextProvider);
  }

  // Performs only the constructor step. A caller using it directly gets an instance whose nine
  // base members this path has not set, and must inject them separately, for example through
  // CommentClarityVM_MembersInjector.
  public static CommentClarityVM newInstance(IsEligibleToAppealUseCase isEligibleToAppealUseCase,
      GetCommentLocallyUseCase getCommentLocallyUseCase, GetAppealOptionsUseCase getAppealOptionsUseCase,
      AuthorizationRepository authorizationRepository) {
    return new CommentClarityVM(isEligibleToAppealUseCase, getCommentLocallyUseCase, getAppealOptionsUseCase, authorizationRepository);
  }
}
