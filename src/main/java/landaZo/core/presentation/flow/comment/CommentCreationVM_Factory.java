/*
 * Produces CommentCreationVM view models from twenty-one Providers held for the factory's
 * lifetime. The first twelve are resolved and passed to the constructor through newInstance. The
 * last nine are resolved afterwards and written as inherited base view model members through
 * BaseFragmentViewModel_MembersInjector, in the same order CommentCreationVM_MembersInjector uses.
 * No built object is kept, so each get() returns a new view model. The create and newInstance
 * methods expose the factory and the bare constructor step separately.
 */
package landaZo.core.presentation.flow.comment;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;
import landaZo.core.OWPermissionsProvider;
import landaZo.core.LandaZoSdkManager;
import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.data.repository.CommentRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.domain.usecase.CloudinarySignUseCase;
import landaZo.core.domain.usecase.CreateCommentUseCase;
import landaZo.core.domain.usecase.CustomizeViewUseCase;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetConnectNetworksUseCase;
import landaZo.core.domain.usecase.GetSdkStateUseCase;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase;
import landaZo.core.domain.usecase.TypingCommentUseCase;
import landaZo.core.domain.usecase.ViewActionCallbackUseCase;
import landaZo.core.domain.usecase.user.GetUserMentionsUseCase;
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
public final class CommentCreationVM_Factory implements Factory<CommentCreationVM> {
  // Providers from here through authorizationRepositoryProvider feed the constructor. Their order
  // matches the newInstance parameter list and the first twelve reads in get().
  public final Provider<CreateCommentUseCase> createCommentUseCaseProvider;

  public final Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider;

  public final Provider<TypingCommentUseCase> typingCommentUseCaseProvider;

  public final Provider<CustomizeViewUseCase> customizeViewUseCaseProvider;

  public final Provider<CloudinarySignUseCase> cloudinarySignUseCaseProvider;

  public final Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider;

  public final Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider;

  public final Provider<GetUserMentionsUseCase> getUserMentionsUseCaseProvider;

  public final Provider<OWPermissionsProvider> owPermissionsProvider;

  public final Provider<CommentRepository> commentRepositoryProvider;

  // LandaZoSdkManager is also a constructor argument of AdvertisementManager. Whether both receive
  // the same object depends on how this provider is scoped, not on either factory.
  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  // From here on, providers serve only base view model members, which get() sets after
  // construction. They are the same nine that CommentClarityVM_Factory holds.
  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider;

  public final Provider<OWManager> owManagerProvider;

  public final Provider<Context> contextProvider;

  // Only stores the twenty-one providers and invokes none of them, so building the factory never
  // triggers creation of a dependency. Every parameter has a distinct Provider type, so a swapped
  // argument fails to compile rather than miswiring.
  public CommentCreationVM_Factory(Provider<CreateCommentUseCase> createCommentUseCaseProvider,
      Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider,
      Provider<TypingCommentUseCase> typingCommentUseCaseProvider,
      Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<CloudinarySignUseCase> cloudinarySignUseCaseProvider,
      Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<GetUserMentionsUseCase> getUserMentionsUseCaseProvider,
      Provider<OWPermissionsProvider> owPermissionsProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> contextProvider) {
    this.createCommentUseCaseProvider = createCommentUseCaseProvider;
    this.startLoginUIFlowUseCaseProvider = startLoginUIFlowUseCaseProvider;
    this.typingCommentUseCaseProvider = typingCommentUseCaseProvider;
    this.customizeViewUseCaseProvider = customizeViewUseCaseProvider;
    this.cloudinarySignUseCaseProvider = cloudinarySignUseCaseProvider;
    this.getConnectNetworksUseCaseProvider = getConnectNetworksUseCaseProvider;
    this.viewActionCallbackUseCaseProvider = viewActionCallbackUseCaseProvider;
    this.getUserMentionsUseCaseProvider = getUserMentionsUseCaseProvider;
    this.owPermissionsProvider = owPermissionsProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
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
  public CommentCreationVM get() {
    // The twelve constructor dependencies are read left to right before the constructor runs. If
    // any get() throws, no CommentCreationVM is built and none of the remaining providers,
    // including the nine base ones, is read.
    CommentCreationVM instance = newInstance(createCommentUseCaseProvider.get(), startLoginUIFlowUseCaseProvider.get(), typingCommentUseCaseProvider.get(), customizeViewUseCaseProvider.get(), cloudinarySignUseCaseProvider.get(), getConnectNetworksUseCaseProvider.get(), viewActionCallbackUseCaseProvider.get(), getUserMentionsUseCaseProvider.get(), owPermissionsProvider.get(), commentRepositoryProvider.get(), landaZoSdkManagerProvider.get(), authorizationRepositoryProvider.get());
    // Member injection has to follow construction because each setter takes the instance. As a
    // result, the CommentCreationVM constructor runs before dispatchers, config, resources,
    // preferences, event sending, user lookup, SDK state, OWManager and context are set.
    // Constructor or initializer code therefore cannot rely on those members.
    BaseFragmentViewModel_MembersInjector.injectDispatchers(instance, dispatchersProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetConfigUseCase(instance, getConfigUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectResourceProvider(instance, resourceProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSharedPreferencesProvider(instance, sharedPreferencesProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectUserUseCase(instance, getUserUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetSdkStateUseCase(instance, getSdkStateUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectOwManager(instance, owManagerProvider.get());
    // Application context is the last base member, and the instance is returned only once all nine
    // setters have run. The order of these calls matches
    // CommentCreationVM_MembersInjector.injectMembers.
    BaseFragmentViewModel_MembersInjector.injectApplicationContext(instance, contextProvider.get());
    return instance;
  }

  // Each call builds a new factory around the given providers without resolving any of them. Two
  // factories made from the same providers still each build a fresh view model per get().
  public static CommentCreationVM_Factory create(
      Provider<CreateCommentUseCase> createCommentUseCaseProvider,
      Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider,
      Provider<TypingCommentUseCase> typingCommentUseCaseProvider,
      Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<CloudinarySignUseCase> cloudinarySignUseCaseProvider,
      Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<GetUserMentionsUseCase> getUserMentionsUseCaseProvider,
      Provider<OWPermissionsProvider> owPermissionsProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> contextProvider) {
    return new CommentCreationVM_Factory(createCommentUseCaseProvider, startLoginUIFlowUseCaseProvider, typingCommentUseCaseProvider, customizeViewUseCaseProvider, cloudinarySignUseCaseProvider, getConnectNetworksUseCaseProvider, viewActionCallbackUseCaseProvider, getUserMentionsUseCaseProvider, owPermissionsProvider, commentRepositoryProvider, landaZoSdkManagerProvider, authorizationRepositoryProvider, dispatchersProvider, getConfigUseCaseProvider, resourceProvider, sharedPreferencesProvider, sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, owManagerProvider, contextProvider);
  }

  // Performs only the constructor step with already-resolved values. A direct caller receives an
  // instance whose nine base members this method has not set, and must inject them separately, for
  // example with CommentCreationVM_MembersInjector.
  public static CommentCreationVM newInstance(CreateCommentUseCase createCommentUseCase,
      StartLoginUIFlowUseCase startLoginUIFlowUseCase,
      TypingCommentUseCase typingCommentUseCase, CustomizeViewUseCase customizeViewUseCase,
      CloudinarySignUseCase cloudinarySignUseCase,
      GetConnectNetworksUseCase getConnectNetworksUseCase,
      ViewActionCallbackUseCase viewActionCallbackUseCase,
      GetUserMentionsUseCase getUserMentionsUseCase, OWPermissionsProvider owPermissionsProvider,
      CommentRepository commentRepository, LandaZoSdkManager landaZoSdkManager,
      AuthorizationRepository authorizationRepository) {
    return new CommentCreationVM(createCommentUseCase, startLoginUIFlowUseCase, typingCommentUseCase, customizeViewUseCase, cloudinarySignUseCase, getConnectNetworksUseCase, viewActionCallbackUseCase, getUserMentionsUseCase, owPermissionsProvider, commentRepository, landaZoSdkManager, authorizationRepository);
  }
}
