/*
 * Sets eleven dependencies on a CommentThreadVM that has already been constructed, rather than
 * building one. The injector holds one Provider per dependency, and nothing is resolved until
 * injectMembers runs. That method asks each provider for a value once and passes it to a static
 * setter: nine go to BaseFragmentViewModel_MembersInjector and two to
 * BaseConversationViewModel_MembersInjector. Its only state is the final provider fields, so the
 * same injector can serve any number of instances.
 */
package landaZo.core.presentation.flow.commentThread;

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
 * Keeps providers rather than resolved values, so each injected instance gets whatever a provider
 * yields at that call. Whether that is a fresh object or a shared one depends on how the provider
 * was bound.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommentThreadVM_MembersInjector implements MembersInjector<CommentThreadVM> {
  // Resolved only inside injectMembers, where its value goes to injectDispatchers before any other
  // member is set.
  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<GetUserUseCase> userUseCaseProvider;

  public final Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider;

  public final Provider<OWManager> owManagerProvider;

  public final Provider<Context> applicationContextProvider;

  public final Provider<MarkedViewedCommentUseCase> markedViewedCommentProvider;

  public final Provider<RealtimeDataService> realtimeDataServiceProvider;

  // Stores the providers exactly as given, with no null check. A null provider is not noticed here
  // and only surfaces as a NullPointerException when injectMembers calls get() on it.
  public CommentThreadVM_MembersInjector(Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> userUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> applicationContextProvider,
      Provider<MarkedViewedCommentUseCase> markedViewedCommentProvider,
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
    this.markedViewedCommentProvider = markedViewedCommentProvider;
    this.realtimeDataServiceProvider = realtimeDataServiceProvider;
  }

  // Static equivalent of the constructor that returns the injector through the MembersInjector
  // interface. Parameter order matches the constructor, and because every parameter has a
  // different Provider type, a misordered argument fails to compile.
  public static MembersInjector<CommentThreadVM> create(
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> userUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> applicationContextProvider,
      Provider<MarkedViewedCommentUseCase> markedViewedCommentProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider) {
    return new CommentThreadVM_MembersInjector(dispatchersProvider, getConfigUseCaseProvider, resourceProvider, sharedPreferencesProvider, sendEventUseCaseProvider, userUseCaseProvider, getSdkStateUseCaseProvider, owManagerProvider, applicationContextProvider, markedViewedCommentProvider, realtimeDataServiceProvider);
  }

  // Each provider's get() is called immediately before its own setter, in the order of the
  // statements below. If a provider throws partway through, the members set earlier stay set and
  // the later ones are left as they were. Calling this twice on one instance resolves every
  // provider again and overwrites all eleven members.
  @Override
  public void injectMembers(CommentThreadVM instance) {
    BaseFragmentViewModel_MembersInjector.injectDispatchers(instance, dispatchersProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetConfigUseCase(instance, getConfigUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectResourceProvider(instance, resourceProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSharedPreferencesProvider(instance, sharedPreferencesProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectUserUseCase(instance, userUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetSdkStateUseCase(instance, getSdkStateUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectOwManager(instance, owManagerProvider.get());
    BaseFragmentViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    // The last two values go through the conversation-level helper, while the nine before them go
    // through the fragment-level helper; both helpers receive the same instance.
    BaseConversationViewModel_MembersInjector.injectMarkedViewedComment(instance, markedViewedCommentProvider.get());
    BaseConversationViewModel_MembersInjector.injectRealtimeDataService(instance, realtimeDataServiceProvider.get());
  }
}
