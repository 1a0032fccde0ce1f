/*
 * Fills the injectable fields of a BaseConversationViewModel after it has been constructed. The
 * injector holds eleven providers, and injectMembers resolves each once per call. The first nine
 * fields are written through the static setters of BaseFragmentViewModel_MembersInjector, because
 * those fields belong to the BaseFragmentViewModel part of the object. markedViewedComment and
 * realtimeDataService are then written with this injector's own two setters. Nothing is cached
 * between calls, so injecting two view models asks every provider twice.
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
import landaZo.core.domain.usecase.MarkedViewedCommentUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.sample.ui.BaseArgs;
import landaZo.core.utils.RealtimeDataService;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseConversationViewModel_MembersInjector<ARGS extends BaseArgs> implements MembersInjector<BaseConversationViewModel<ARGS>> {
  // The first nine providers match, in order and type, the ones held by
  // BaseFragmentViewModel_MembersInjector. The last two serve fields that only this subclass
  // declares.
  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<GetUserUseCase> userUseCaseProvider;

  public final Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider;

  public final Provider<OWManager> owManagerProvider;

  public final Provider<Context> applicationContextProvider;

  public final Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider;

  public final Provider<RealtimeDataService> realtimeDataServiceProvider;

  // Only stores the providers; none is invoked here, so any failure in a provider surfaces later,
  // inside injectMembers.
  public BaseConversationViewModel_MembersInjector(
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> userUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.getSdkStateUseCaseProvider = getSdkStateUseCaseProvider;
    this.owManagerProvider = owManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.markedViewedCommentUseCaseProvider = markedViewedCommentUseCaseProvider;
    this.realtimeDataServiceProvider = realtimeDataServiceProvider;
  }

  // Forwards all eleven providers straight through in constructor order. It returns the result
  // typed as MembersInjector, with ARGS inferred from the caller.
  public static <ARGS extends BaseArgs> MembersInjector<BaseConversationViewModel<ARGS>> create(
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> userUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider) {
    return new BaseConversationViewModel_MembersInjector<>(dispatchersProvider, getConfigUseCaseProvider, resourceProvider, sharedPreferencesProvider, sendEventUseCaseProvider, userUseCaseProvider, getSdkStateUseCaseProvider, owManagerProvider, applicationContextProvider, markedViewedCommentUseCaseProvider, realtimeDataServiceProvider);
  }

  @Override
  public void injectMembers(BaseConversationViewModel<ARGS> instance) {
    // Inherited fields are set first through the base injector's setters, which accept this
    // instance because BaseConversationViewModel is a BaseFragmentViewModel. Each provider's get()
    // runs just before its own assignment, so a throwing provider leaves every field after it
    // unset.
    BaseFragmentViewModel_MembersInjector.injectDispatchers(instance, dispatchersProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetConfigUseCase(instance, getConfigUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectResourceProvider(instance, resourceProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSharedPreferencesProvider(instance, sharedPreferencesProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectUserUseCase(instance, userUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetSdkStateUseCase(instance, getSdkStateUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectOwManager(instance, owManagerProvider.get());
    BaseFragmentViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    // Subclass-only fields come last. Nothing guards against null, so a provider returning null
    // leaves the field null.
    injectMarkedViewedComment(instance, markedViewedCommentUseCaseProvider.get());
    injectRealtimeDataService(instance, realtimeDataServiceProvider.get());
  }

  // Writes the field directly, so the field must be visible within landaZo.core.presentation.base.
  // The annotation records which field this setter targets.
  @InjectedFieldSignature("landaZo.core.presentation.base.BaseConversationViewModel.markedViewedComment")
  public static <ARGS extends BaseArgs> void injectMarkedViewedComment(
      BaseConversationViewModel<ARGS> instance,
      MarkedViewedCommentUseCase markedViewedComment) {
    instance.markedViewedComment = markedViewedComment;
  }

  // Like the setter above, this is a plain assignment with no null check; calling it again
  // replaces any service already set.
  @InjectedFieldSignature("landaZo.core.presentation.base.BaseConversationViewModel.realtimeDataService")
  public static <ARGS extends BaseArgs> void injectRealtimeDataService(
      BaseConversationViewModel<ARGS> instance, RealtimeDataService realtimeDataService) {
    instance.realtimeDataService = realtimeDataService;
  }
}
