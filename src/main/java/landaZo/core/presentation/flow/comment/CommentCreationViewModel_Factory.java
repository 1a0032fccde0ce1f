/*
 * Builds CommentCreationViewModel instances in two phases. First, sixteen constructor dependencies
 * go through newInstance. Then six base-class fields are set through the public static setters of
 * BaseViewModel_MembersInjector. The factory holds twenty-two providers, one per value, and
 * resolves every one of them on each get() call, so each call returns a new view model. Whether
 * its dependencies are new objects or shared ones depends on the provider bindings. The
 * constructor and create take the providers in field order, while newInstance covers only the
 * constructor half and leaves the base fields unset.
 */
package landaZo.core.presentation.flow.comment;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.OWPermissionsProvider;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.data.utils.ErrorEventCreator;
import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.domain.usecase.CloudinarySignUseCase;
import landaZo.core.domain.usecase.CreateCommentUseCase;
import landaZo.core.domain.usecase.CustomizeViewUseCase;
import landaZo.core.domain.usecase.EnableCreateCommentNewDesignUseCase;
import landaZo.core.domain.usecase.EnableLandscapeUseCase;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetConnectNetworksUseCase;
import landaZo.core.domain.usecase.GetGiphyProviderUseCase;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.LogoutUseCase;
import landaZo.core.domain.usecase.SendErrorEventUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase;
import landaZo.core.domain.usecase.TypingCommentUseCase;
import landaZo.core.domain.usecase.ViewActionCallbackUseCase;
import landaZo.core.presentation.base.BaseViewModel_MembersInjector;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

/**
 * Implements Factory, so construction and base-field injection happen together in get(). A later
 * run of CommentCreationViewModel_MembersInjector on the same instance would overwrite the six
 * base fields with newly resolved values.
 */
public final class CommentCreationViewModel_Factory implements Factory<CommentCreationViewModel> {
  public final Provider<CreateCommentUseCase> createCommentUseCaseProvider;

  public final Provider<ResourceProvider> resourceProviderProvider;

  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public final Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider;

  public final Provider<TypingCommentUseCase> typingCommentUseCaseProvider;

  /**
   * Feeds the constructor's SendErrorEventUseCase parameter. The same type is supplied again by
   * errorEventSendUseCaseProvider for the inherited field, so the view model holds two references
   * that point to one object only if the binding returns a shared instance.
   */
  public final Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider;

  public final Provider<CustomizeViewUseCase> customizeViewUseCaseProvider;

  public final Provider<CloudinarySignUseCase> cloudinarySignUseCaseProvider;

  public final Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider;

  public final Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider;

  /**
   * A Provider wrapping an OWPermissionsProvider, which is itself passed on as a constructor
   * argument; get() unwraps only this outer level.
   */
  public final Provider<OWPermissionsProvider> owPermissionsProvider;

  public final Provider<EnableCreateCommentNewDesignUseCase> enableCreateCommentNewDesignUseCaseProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<GetGiphyProviderUseCase> getGiphyProviderUseCaseProvider;

  /**
   * From here down, the six providers feed only the BaseViewModel fields through the setters in
   * get(); none of them reaches newInstance.
   */
  public final Provider<LogoutUseCase> logoutUseCaseProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  /**
   * Same type as sendErrorEventUseCaseProvider but kept separate: that provider feeds the
   * constructor, and this one feeds BaseViewModel.sendErrorEventUseCase.
   */
  public final Provider<SendErrorEventUseCase> errorEventSendUseCaseProvider;

  public final Provider<ErrorEventCreator> errorEventCreatorProvider;

  public final Provider<GetUserUseCase> userUseCaseProvider;

  public final Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider;

  /**
   * Parameters follow field order. Because sendErrorEventUseCaseProvider and
   * errorEventSendUseCaseProvider share a type, swapping them still compiles and quietly exchanges
   * the constructor value with the base-field value.
   */
  public CommentCreationViewModel_Factory(
      Provider<CreateCommentUseCase> createCommentUseCaseProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider,
      Provider<TypingCommentUseCase> typingCommentUseCaseProvider,
      Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider,
      Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<CloudinarySignUseCase> cloudinarySignUseCaseProvider,
      Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<OWPermissionsProvider> owPermissionsProvider,
      Provider<EnableCreateCommentNewDesignUseCase> enableCreateCommentNewDesignUseCaseProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<GetGiphyProviderUseCase> getGiphyProviderUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<SendErrorEventUseCase> errorEventSendUseCaseProvider,
      Provider<ErrorEventCreator> errorEventCreatorProvider,
      Provider<GetUserUseCase> userUseCaseProvider,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider) {
    // The assignments only store providers, and nothing is resolved until get(). Building the
    // factory is therefore cheap, and a failing binding surfaces on the first get() rather than
    // here.
    this.createCommentUseCaseProvider = createCommentUseCaseProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.startLoginUIFlowUseCaseProvider = startLoginUIFlowUseCaseProvider;
    this.typingCommentUseCaseProvider = typingCommentUseCaseProvider;
    this.sendErrorEventUseCaseProvider = sendErrorEventUseCaseProvider;
    this.customizeViewUseCaseProvider = customizeViewUseCaseProvider;
    this.cloudinarySignUseCaseProvider = cloudinarySignUseCaseProvider;
    this.getConnectNetworksUseCaseProvider = getConnectNetworksUseCaseProvider;
    this.viewActionCallbackUseCaseProvider = viewActionCallbackUseCaseProvider;
    this.owPermissionsProvider = owPermissionsProvider;
    this.enableCreateCommentNewDesignUseCaseProvider = enableCreateCommentNewDesignUseCaseProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.getGiphyProviderUseCaseProvider = getGiphyProviderUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.errorEventSendUseCaseProvider = errorEventSendUseCaseProvider;
    this.errorEventCreatorProvider = errorEventCreatorProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.enableLandscapeUseCaseProvider = enableLandscapeUseCaseProvider;
  }

  @Override
  public CommentCreationViewModel get() {
    // Resolves the sixteen constructor dependencies left to right in declaration order and builds
    // the view model before any base field is set by the lines below, so code running inside the
    // constructor cannot rely on those six injected values.
    CommentCreationViewModel instance = newInstance(createCommentUseCaseProvider.get(), resourceProviderProvider.get(), authorizationRepositoryProvider.get(), startLoginUIFlowUseCaseProvider.get(), typingCommentUseCaseProvider.get(), sendErrorEventUseCaseProvider.get(), customizeViewUseCaseProvider.get(), cloudinarySignUseCaseProvider.get(), getConnectNetworksUseCaseProvider.get(), viewActionCallbackUseCaseProvider.get(), owPermissionsProvider.get(), enableCreateCommentNewDesignUseCaseProvider.get(), sharedPreferencesProvider.get(), dispatchersProvider.get(), getConfigUseCaseProvider.get(), getGiphyProviderUseCaseProvider.get());
    // Writes the base fields in BaseViewModel_MembersInjector's own order. For example, with
    // unscoped bindings one get() asks for a SendErrorEventUseCase twice, once above for the
    // constructor and once below for the inherited field, giving two distinct objects.
    BaseViewModel_MembersInjector.injectLogoutUseCase(instance, logoutUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectSendErrorEventUseCase(instance, errorEventSendUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectErrorEventCreator(instance, errorEventCreatorProvider.get());
    BaseViewModel_MembersInjector.injectUserUseCase(instance, userUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectEnableLandscapeUseCase(instance, enableLandscapeUseCaseProvider.get());
    // Nothing is cached, so a second get() repeats all twenty-two provider lookups and returns
    // another instance.
    return instance;
  }

  /**
   * Static equivalent of the constructor, taking the same twenty-two providers in the same order.
   */
  public static CommentCreationViewModel_Factory create(
      Provider<CreateCommentUseCase> createCommentUseCaseProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider,
      Provider<TypingCommentUseCase> typingCommentUseCaseProvider,
      Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider,
      Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<CloudinarySignUseCase> cloudinarySignUseCaseProvider,
      Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<OWPermissionsProvider> owPermissionsProvider,
      Provider<EnableCreateCommentNewDesignUseCase> enableCreateCommentNewDesignUseCaseProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<GetGiphyProviderUseCase> getGiphyProviderUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<SendErrorEventUseCase> errorEventSendUseCaseProvider,
      Provider<ErrorEventCreator> errorEventCreatorProvider,
      Provider<GetUserUseCase> userUseCaseProvider,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider) {
    return new CommentCreationViewModel_Factory(createCommentUseCaseProvider, resourceProviderProvider, authorizationRepositoryProvider, startLoginUIFlowUseCaseProvider, typingCommentUseCaseProvider, sendErrorEventUseCaseProvider, customizeViewUseCaseProvider, cloudinarySignUseCaseProvider, getConnectNetworksUseCaseProvider, viewActionCallbackUseCaseProvider, owPermissionsProvider, enableCreateCommentNewDesignUseCaseProvider, sharedPreferencesProvider, dispatchersProvider, getConfigUseCaseProvider, getGiphyProviderUseCaseProvider, logoutUseCaseProvider, sendEventUseCaseProvider, errorEventSendUseCaseProvider, errorEventCreatorProvider, userUseCaseProvider, enableLandscapeUseCaseProvider);
  }

  /**
   * Takes only the sixteen constructor values. An instance built here directly has none of the six
   * base fields set until something injects them, for example
   * CommentCreationViewModel_MembersInjector.
   */
  public static CommentCreationViewModel newInstance(CreateCommentUseCase createCommentUseCase,
      ResourceProvider resourceProvider, AuthorizationRepository authorizationRepository,
      StartLoginUIFlowUseCase startLoginUIFlowUseCase,
      TypingCommentUseCase typingCommentUseCase, SendErrorEventUseCase sendErrorEventUseCase,
      CustomizeViewUseCase customizeViewUseCase, CloudinarySignUseCase cloudinarySignUseCase,
      GetConnectNetworksUseCase getConnectNetworksUseCase,
      ViewActionCallbackUseCase viewActionCallbackUseCase, OWPermissionsProvider owPermissionsProvider,
      EnableCreateCommentNewDesignUseCase enableCreateCommentNewDesignUseCase,
      SharedPreferencesProvider sharedPreferencesProvider, DispatchersProvider dispatchersProvider,
      GetConfigUseCase getConfigUseCase, GetGiphyProviderUseCase getGiphyProviderUseCase) {
    // Argument order mirrors the CommentCreationViewModel constructor. The two same-typed
    // neighbours are the only place where a reorder would compile unnoticed.
    return new CommentCreationViewModel(createCommentUseCase, resourceProvider, authorizationRepository, startLoginUIFlowUseCase, typingCommentUseCase, sendErrorEventUseCase, customizeViewUseCase, cloudinarySignUseCase, getConnectNetworksUseCase, viewActionCallbackUseCase, owPermissionsProvider, enableCreateCommentNewDesignUseCase, sharedPreferencesProvider, dispatchersProvider, getConfigUseCase, getGiphyProviderUseCase);
  }
}
