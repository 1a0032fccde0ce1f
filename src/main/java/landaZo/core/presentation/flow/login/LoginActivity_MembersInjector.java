/*
 * Sets the owManager and viewModelFactory fields of a LoginActivity from two Dagger providers.
 * Construction only stores the providers. injectMembers fetches one value from each, owManager
 * first and then viewModelFactory, and assigns them through the two static helpers, which can also
 * be called directly with ready values.
 */
package landaZo.core.presentation.flow.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;

@DaggerGenerated
@QualifierMetadata
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  public final Provider<OWManager> owManagerProvider;

  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LoginActivity_MembersInjector(Provider<OWManager> owManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.owManagerProvider = owManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<OWManager> owManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LoginActivity_MembersInjector(owManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Both fields are declared on LoginActivity itself, so the local helpers are used here rather
    // than a base-class injector as in the fragment injectors.
    injectOwManager(instance, owManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("landaZo.core.presentation.flow.login.LoginActivity.owManager")
  public static void injectOwManager(LoginActivity instance, OWManager owManager) {
    instance.owManager = owManager;
  }

  @InjectedFieldSignature("landaZo.core.presentation.flow.login.LoginActivity.viewModelFactory")
  public static void injectViewModelFactory(LoginActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field assignment with no checks, so a null factory is stored unchanged.
    instance.viewModelFactory = viewModelFactory;
  }
}
