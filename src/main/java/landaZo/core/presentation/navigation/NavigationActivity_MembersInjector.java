/*
 * Sets the owManager field of a NavigationActivity from one provider. injectMembers reads the
 * provider on each call and passes the value to injectOwManager, which writes the field directly.
 */
package landaZo.core.presentation.navigation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavigationActivity_MembersInjector implements MembersInjector<NavigationActivity> {
  public final Provider<OWManager> owManagerProvider;

  public NavigationActivity_MembersInjector(Provider<OWManager> owManagerProvider) {
    this.owManagerProvider = owManagerProvider;
  }

  public static MembersInjector<NavigationActivity> create(Provider<OWManager> owManagerProvider) {
    return new NavigationActivity_MembersInjector(owManagerProvider);
  }

  @Override
  public void injectMembers(NavigationActivity instance) {
    injectOwManager(instance, owManagerProvider.get());
  }

  // The annotation names the field written below. The plain assignment requires owManager to be
  // visible from this package, and a null value is stored as is.
  @InjectedFieldSignature("landaZo.core.presentation.navigation.NavigationActivity.owManager")
  public static void injectOwManager(NavigationActivity instance, OWManager owManager) {
    instance.owManager = owManager;
  }
}
