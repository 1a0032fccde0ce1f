/*
 * Fills the owManager field of an already constructed FilterTabsView: injectMembers takes an
 * OWManager from the stored provider and writes it through injectOwManager. Because the field is
 * assigned directly after construction, the view's owManager stays unset until injectMembers runs,
 * so view code that reads it must run after that call.
 */
package landaZo.core.view.filtertabs;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;

@QualifierMetadata
@DaggerGenerated
public final class FilterTabsView_MembersInjector implements MembersInjector<FilterTabsView> {
    public final Provider<OWManager> owManagerProvider;

    public FilterTabsView_MembersInjector(Provider<OWManager> owManagerProvider) {
        this.owManagerProvider = owManagerProvider;
    }

    public static MembersInjector<FilterTabsView> create(Provider<OWManager> owManagerProvider) {
        return new FilterTabsView_MembersInjector(owManagerProvider);
    }

    @Override
    public void injectMembers(FilterTabsView instance) {
        injectOwManager(instance, owManagerProvider.get());
    }

    @InjectedFieldSignature("landaZo.core.view.filtertabs.FilterTabsView.owManager")
    public static void injectOwManager(FilterTabsView instance, OWManager owManager) {
        instance.owManager = owManager;
    }
}
