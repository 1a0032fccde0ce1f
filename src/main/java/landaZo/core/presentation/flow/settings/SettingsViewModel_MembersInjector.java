/*
 * Fills the six base view model members of an already constructed SettingsViewModel from stored
 * providers. SettingsViewModel_Factory.get() performs the same six injections itself, so this
 * injector serves objects built some other way, such as through newInstance. Each injectMembers
 * call resolves every provider once and passes the result to the matching
 * BaseViewModel_MembersInjector setter, while create only wraps the providers.
 */
package landaZo.core.presentation.flow.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import landaZo.core.data.utils.ErrorEventCreator;
import landaZo.core.domain.usecase.EnableLandscapeUseCase;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.LogoutUseCase;
import landaZo.core.domain.usecase.SendErrorEventUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.presentation.base.BaseViewModel_MembersInjector;

/**
 * Holds one provider per base member and none for constructor arguments, since it only works on an
 * object that already exists.
 */
public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
  public final Provider<LogoutUseCase> logoutUseCase;

  public final Provider<SendEventUseCase> sendEventUseCase;

  public final Provider<SendErrorEventUseCase> sendErrorEventUseCase;

  public final Provider<ErrorEventCreator> errorEventCreator;

  public final Provider<GetUserUseCase> getUserUseCase;

  public final Provider<EnableLandscapeUseCase> enableLandscapeUseCase;

  /**
   * Keeps the providers unresolved; nothing is built until injectMembers runs.
   */
  public SettingsViewModel_MembersInjector(Provider<LogoutUseCase> logoutUseCase,
      Provider<SendEventUseCase> sendEventUseCase,
      Provider<SendErrorEventUseCase> sendErrorEventUseCase,
      Provider<ErrorEventCreator> errorEventCreator,
      Provider<GetUserUseCase> getUserUseCase,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCase) {
    this.logoutUseCase = logoutUseCase;
    this.sendEventUseCase = sendEventUseCase;
    this.sendErrorEventUseCase = sendErrorEventUseCase;
    this.errorEventCreator = errorEventCreator;
    this.getUserUseCase = getUserUseCase;
    this.enableLandscapeUseCase = enableLandscapeUseCase;
  }

  @Override
  public void injectMembers(SettingsViewModel instance) {
    // The instance must already be constructed; calling this again on the same object resolves
    // every provider anew and calls the six setters again with those values.
    BaseViewModel_MembersInjector.injectLogoutUseCase(instance, logoutUseCase.get());
    BaseViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCase.get());
    BaseViewModel_MembersInjector.injectSendErrorEventUseCase(instance, sendErrorEventUseCase.get());
    BaseViewModel_MembersInjector.injectErrorEventCreator(instance, errorEventCreator.get());
    BaseViewModel_MembersInjector.injectUserUseCase(instance, getUserUseCase.get());
    BaseViewModel_MembersInjector.injectEnableLandscapeUseCase(instance, enableLandscapeUseCase.get());
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers see only
   * injectMembers.
   */
  public static MembersInjector<SettingsViewModel> create(Provider<LogoutUseCase> logoutUseCase,
      Provider<SendEventUseCase> sendEventUseCase,
      Provider<SendErrorEventUseCase> sendErrorEventUseCase,
      Provider<ErrorEventCreator> errorEventCreator,
      Provider<GetUserUseCase> getUserUseCase,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCase) {
    return new SettingsViewModel_MembersInjector(logoutUseCase, sendEventUseCase, sendErrorEventUseCase, errorEventCreator, getUserUseCase, enableLandscapeUseCase);
  }
}
