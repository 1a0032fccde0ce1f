/*
 * Fills the nine members that CommentClarityVM inherits from its base fragment view model, on an
 * instance that already exists. Providers are captured at construction. Each injectMembers call
 * reads every provider once and forwards the value to the matching static setter on
 * BaseFragmentViewModel_MembersInjector. It neither constructs the view model nor supplies its
 * four constructor arguments. That makes it the counterpart of CommentClarityVM_Factory.get(),
 * which runs the same nine setters in the same order right after construction.
 */
package landaZo.core.presentation.flow.clarity;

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
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.presentation.base.BaseFragmentViewModel_MembersInjector;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommentClarityVM_MembersInjector implements MembersInjector<CommentClarityVM> {
  // Every provider here targets a base class member; nothing specific to CommentClarityVM is
  // injected by this class.
  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider;

  public final Provider<OWManager> owManagerProvider;

  public final Provider<Context> contextProvider;

  // Stores the providers without invoking them; resolution waits until injectMembers.
  public CommentClarityVM_MembersInjector(Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> contextProvider) {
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

  // Returns the object typed as the MembersInjector interface, so callers depend only on
  // injectMembers and not on the concrete class.
  public static MembersInjector<CommentClarityVM> create(
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> contextProvider) {
    return new CommentClarityVM_MembersInjector(dispatchersProvider, getConfigUseCaseProvider, resourceProvider, sharedPreferencesProvider, sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, owManagerProvider, contextProvider);
  }

  @Override
  public void injectMembers(CommentClarityVM instance) {
    // Each setter takes a value read from its provider at this moment, so a second injectMembers
    // call on the same instance reads all nine providers again.
    BaseFragmentViewModel_MembersInjector.injectDispatchers(instance, dispatchersProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetConfigUseCase(instance, getConfigUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectResourceProvider(instance, resourceProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSharedPreferencesProvider(instance, sharedPreferencesProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectUserUseCase(instance, getUserUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetSdkStateUseCase(instance, getSdkStateUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectOwManager(instance, owManagerProvider.get());
    // Context is set last, matching the factory's order. If any earlier provider's get() throws,
    // the exception leaves injectMembers and the setters after it are never called.
    BaseFragmentViewModel_MembersInjector.injectApplicationContext(instance, contextProvider.get());
  }
}
