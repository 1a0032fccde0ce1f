/*
 * Fills in the members of a PreConversationVM that has already been constructed, using eleven
 * javax.inject Providers, so Dagger can populate a view model it did not build through a
 * constructor. The Providers are captured once, by the constructor or the static create method,
 * and held in final fields, and none of them is resolved until injectMembers runs. Each
 * injectMembers call asks every Provider for a value and passes it, along with the instance, to a
 * static helper. The first nine values go to BaseFragmentViewModel_MembersInjector helpers and the
 * last two to BaseConversationViewModel_MembersInjector helpers.
 */
package landaZo.core.presentation.flow.preconversation;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetSdkStateUseCase;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.MarkedViewedCommentUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.presentation.base.BaseConversationViewModel_MembersInjector;
import landaZo.core.presentation.base.BaseFragmentViewModel_MembersInjector;
import landaZo.core.utils.RealtimeDataService;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

/**
 * Implements Dagger's MembersInjector contract for PreConversationVM. It holds no state besides
 * the Providers, so one injector can serve any number of instances.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
@QualifierMetadata
public final class PreConversationVM_MembersInjector implements MembersInjector<PreConversationVM> {
  // Each Provider field is public and final and is set only in the constructor. There is one field
  // per value handed out in injectMembers, declared in the same order as the calls there.
  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider;

  public final Provider<OWManager> owManagerProvider;

  public final Provider<Context> applicationContextProvider;

  public final Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider;

  public final Provider<RealtimeDataService> realtimeDataServiceProvider;

  // Parameters are positional, but every Provider has a distinct type argument, so a swapped
  // argument fails to compile instead of injecting the wrong dependency.
  public PreConversationVM_MembersInjector(Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> applicationContextProvider,
      Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getSdkStateUseCaseProvider = getSdkStateUseCaseProvider;
    this.owManagerProvider = owManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.markedViewedCommentUseCaseProvider = markedViewedCommentUseCaseProvider;
    this.realtimeDataServiceProvider = realtimeDataServiceProvider;
  }

  // Static entry point that returns the injector typed as a MembersInjector. It only forwards its
  // eleven arguments to the constructor in the same order, and building the injector resolves none
  // of the Providers.
  public static MembersInjector<PreConversationVM> create(
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> applicationContextProvider,
      Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider) {
    return new PreConversationVM_MembersInjector(dispatchersProvider, getConfigUseCaseProvider, resourceProvider, sharedPreferencesProvider, sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, owManagerProvider, applicationContextProvider, markedViewedCommentUseCaseProvider, realtimeDataServiceProvider);
  }

  // Calls get() on each Provider exactly once per invocation, so whether the instance receives a
  // fresh or a shared object depends on how the binding behind that Provider is scoped. Steps run
  // top to bottom: if a get() call throws, the values before it have already been passed on and
  // those after it never are.
  @Override
  public void injectMembers(PreConversationVM instance) {
    BaseFragmentViewModel_MembersInjector.injectDispatchers(instance, dispatchersProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetConfigUseCase(instance, getConfigUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectResourceProvider(instance, resourceProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSharedPreferencesProvider(instance, sharedPreferencesProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectUserUseCase(instance, getUserUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetSdkStateUseCase(instance, getSdkStateUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectOwManager(instance, owManagerProvider.get());
    BaseFragmentViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    // The last two values go to the conversation-level helper rather than the fragment-level one.
    // They match the two Providers this injector carries beyond the nine it shares with
    // ReportReasonsPopupVM_MembersInjector.
    BaseConversationViewModel_MembersInjector.injectMarkedViewedComment(instance, markedViewedCommentUseCaseProvider.get());
    BaseConversationViewModel_MembersInjector.injectRealtimeDataService(instance, realtimeDataServiceProvider.get());
  }
}
