/*
 * Supplies FloatingCommentCreationVM objects to a Dagger graph from twenty-two stored providers,
 * and each get call asks every one of those providers for a value. Thirteen of the values go to
 * the view model's constructor through newInstance. The other nine are then set on the new object
 * through BaseFragmentViewModel_MembersInjector, which fills fields that the constructor does not
 * take. Construction has to come first, because the injector methods need an existing instance.
 * The object is handed back only after all nine fields are set.
 */
package landaZo.core.presentation.flow.comment.floating;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;
import landaZo.core.OWPermissionsProvider;
import landaZo.core.LandaZoSdkManager;
import landaZo.core.android.OWAccessoryViewManagerInternal;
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

/**
 * The empty scope metadata records no scope for this binding, so this class keeps no instance of
 * its own between get calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FloatingCommentCreationVM_Factory implements Factory<FloatingCommentCreationVM> {
  /**
   * This field and the twelve after it feed the view model's constructor, in the same order as
   * newInstance declares its parameters.
   */
  public final Provider<TypingCommentUseCase> typingCommentUseCaseProvider;

  public final Provider<CustomizeViewUseCase> customizeViewUseCaseProvider;

  public final Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider;

  public final Provider<OWAccessoryViewManagerInternal> accessoryViewManagerProvider;

  public final Provider<CommentRepository> commentRepositoryProvider;

  public final Provider<CreateCommentUseCase> createCommentUseCaseProvider;

  public final Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider;

  /**
   * Like the other twelve constructor providers, this one is stored unresolved and only asked for
   * a value inside get.
   */
  public final Provider<CloudinarySignUseCase> cloudinarySignUseCaseProvider;

  public final Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider;

  public final Provider<GetUserMentionsUseCase> getUserMentionsUseCaseProvider;

  public final Provider<OWPermissionsProvider> permissionsProviderProvider;

  public final Provider<LandaZoSdkManager> landaZoSdkManagerProvider;

  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  /**
   * This field and the eight after it are not constructor arguments: get passes their values to
   * BaseFragmentViewModel_MembersInjector after the object has been built.
   */
  public final Provider<DispatchersProvider> dispatchersProviderProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<ResourceProvider> resourceProviderProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProviderProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider;

  public final Provider<OWManager> owManagerProvider;

  /**
   * The Context from this provider is passed to injectApplicationContext, so whatever Context the
   * graph binds here becomes the view model's application context.
   */
  public final Provider<Context> contextProvider;

  /**
   * Only stores the twenty-two providers and calls get on none of them, so no dependency is
   * resolved while the graph is being wired. The parameter order must match create and the field
   * list; each parameter has a distinct type argument, so swapping two of them does not compile.
   */
  public FloatingCommentCreationVM_Factory(Provider<TypingCommentUseCase> typingCommentUseCaseProvider,
      Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<OWAccessoryViewManagerInternal> accessoryViewManagerProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<CreateCommentUseCase> createCommentUseCaseProvider,
      Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider,
      Provider<CloudinarySignUseCase> cloudinarySignUseCaseProvider,
      Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider,
      Provider<GetUserMentionsUseCase> getUserMentionsUseCaseProvider,
      Provider<OWPermissionsProvider> permissionsProviderProvider,
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProviderProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProviderProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> contextProvider) {
    this.typingCommentUseCaseProvider = typingCommentUseCaseProvider;
    this.customizeViewUseCaseProvider = customizeViewUseCaseProvider;
    this.viewActionCallbackUseCaseProvider = viewActionCallbackUseCaseProvider;
    this.accessoryViewManagerProvider = accessoryViewManagerProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.createCommentUseCaseProvider = createCommentUseCaseProvider;
    this.startLoginUIFlowUseCaseProvider = startLoginUIFlowUseCaseProvider;
    this.cloudinarySignUseCaseProvider = cloudinarySignUseCaseProvider;
    this.getConnectNetworksUseCaseProvider = getConnectNetworksUseCaseProvider;
    this.getUserMentionsUseCaseProvider = getUserMentionsUseCaseProvider;
    this.permissionsProviderProvider = permissionsProviderProvider;
    this.landaZoSdkManagerProvider = landaZoSdkManagerProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.dispatchersProviderProvider = dispatchersProviderProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.sharedPreferencesProviderProvider = sharedPreferencesProviderProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getSdkStateUseCaseProvider = getSdkStateUseCaseProvider;
    this.owManagerProvider = owManagerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call builds a new FloatingCommentCreationVM. Whether the dependencies inside it are
   * shared with earlier view models depends on how each provider is bound, not on this class.
   */
  @Override
  public FloatingCommentCreationVM get() {
    // Java evaluates arguments left to right, so the thirteen constructor providers are asked in
    // field order. If any of them throws, no view model is created and none of the nine injection
    // providers is asked.
    FloatingCommentCreationVM instance = newInstance(typingCommentUseCaseProvider.get(), customizeViewUseCaseProvider.get(), viewActionCallbackUseCaseProvider.get(), accessoryViewManagerProvider.get(), commentRepositoryProvider.get(), createCommentUseCaseProvider.get(), startLoginUIFlowUseCaseProvider.get(), cloudinarySignUseCaseProvider.get(), getConnectNetworksUseCaseProvider.get(), getUserMentionsUseCaseProvider.get(), permissionsProviderProvider.get(), landaZoSdkManagerProvider.get(), authorizationRepositoryProvider.get());
    // Member injection starts only after the constructor has returned. If one of the nine
    // injection steps throws, the partly filled instance is never returned to the caller.
    BaseFragmentViewModel_MembersInjector.injectDispatchers(instance, dispatchersProviderProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetConfigUseCase(instance, getConfigUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectResourceProvider(instance, resourceProviderProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSharedPreferencesProvider(instance, sharedPreferencesProviderProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    // The value from getUserUseCaseProvider goes into injectUserUseCase; the provider name and the
    // injector method name differ, so keep this pairing if either one is renamed.
    BaseFragmentViewModel_MembersInjector.injectUserUseCase(instance, getUserUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetSdkStateUseCase(instance, getSdkStateUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectOwManager(instance, owManagerProvider.get());
    // Last of the nine injection steps; after it, every field set through
    // BaseFragmentViewModel_MembersInjector holds a value from this factory's providers.
    BaseFragmentViewModel_MembersInjector.injectApplicationContext(instance, contextProvider.get());
    // At this point the constructor has run and all nine injection calls have finished.
    return instance;
  }

  /**
   * Static entry point that the Dagger graph uses to get this factory. It passes its twenty-two
   * providers straight to the constructor in the same order, with no extra checks.
   */
  public static FloatingCommentCreationVM_Factory create(
      Provider<TypingCommentUseCase> typingCommentUseCaseProvider,
      Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<OWAccessoryViewManagerInternal> accessoryViewManagerProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<CreateCommentUseCase> createCommentUseCaseProvider,
      Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider,
      Provider<CloudinarySignUseCase> cloudinarySignUseCaseProvider,
      Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider,
      Provider<GetUserMentionsUseCase> getUserMentionsUseCaseProvider,
      Provider<OWPermissionsProvider> permissionsProviderProvider,
      Provider<LandaZoSdkManager> landaZoSdkManagerProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProviderProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProviderProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> contextProvider) {
    return new FloatingCommentCreationVM_Factory(typingCommentUseCaseProvider, customizeViewUseCaseProvider, viewActionCallbackUseCaseProvider, accessoryViewManagerProvider, commentRepositoryProvider, createCommentUseCaseProvider, startLoginUIFlowUseCaseProvider, cloudinarySignUseCaseProvider, getConnectNetworksUseCaseProvider, getUserMentionsUseCaseProvider, permissionsProviderProvider, landaZoSdkManagerProvider, authorizationRepositoryProvider, dispatchersProviderProvider, getConfigUseCaseProvider, resourceProviderProvider, sharedPreferencesProviderProvider, sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, owManagerProvider, contextProvider);
  }

  /**
   * Builds the view model from thirteen ready values and performs no member injection. A caller
   * that uses this path on its own must still set the nine base fields, for example with
   * FloatingCommentCreationVM_MembersInjector.
   */
  public static FloatingCommentCreationVM newInstance(TypingCommentUseCase typingCommentUseCase,
      CustomizeViewUseCase customizeViewUseCase,
      ViewActionCallbackUseCase viewActionCallbackUseCase,
      OWAccessoryViewManagerInternal accessoryViewManager, CommentRepository commentRepository,
      CreateCommentUseCase createCommentUseCase,
      StartLoginUIFlowUseCase startLoginUIFlowUseCase,
      CloudinarySignUseCase cloudinarySignUseCase,
      GetConnectNetworksUseCase getConnectNetworksUseCase,
      GetUserMentionsUseCase getUserMentionsUseCase, OWPermissionsProvider permissionsProvider,
      LandaZoSdkManager landaZoSdkManager, AuthorizationRepository authorizationRepository) {
    // The argument order here has to match FloatingCommentCreationVM's constructor exactly; get
    // depends on this when it forwards the thirteen provider values.
    return new FloatingCommentCreationVM(typingCommentUseCase, customizeViewUseCase, viewActionCallbackUseCase, accessoryViewManager, commentRepository, createCommentUseCase, startLoginUIFlowUseCase, cloudinarySignUseCase, getConnectNetworksUseCase, getUserMentionsUseCase, permissionsProvider, landaZoSdkManager, authorizationRepository);
  }
}
