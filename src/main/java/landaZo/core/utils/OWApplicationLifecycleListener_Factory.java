/*
 * Builds OWApplicationLifecycleListener objects, each wrapping a RealtimeDataService taken from a
 * provider. get() resolves the service only when called and passes it to the constructor through
 * newInstance. create() just wraps the provider in a new factory.
 */
package landaZo.core.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OWApplicationLifecycleListener_Factory implements Factory<OWApplicationLifecycleListener> {
    public final Provider<RealtimeDataService> realtimeDataServiceProvider;

    public OWApplicationLifecycleListener_Factory(
            Provider<RealtimeDataService> realtimeDataServiceProvider) {
        this.realtimeDataServiceProvider = realtimeDataServiceProvider;
    }

    @Override
    public OWApplicationLifecycleListener get() {
        // This factory keeps no instance of its own, so whether repeated calls share one
        // RealtimeDataService depends on the provider passed in.
        return newInstance(realtimeDataServiceProvider.get());
    }

    public static OWApplicationLifecycleListener_Factory create(
            Provider<RealtimeDataService> realtimeDataServiceProvider) {
        return new OWApplicationLifecycleListener_Factory(realtimeDataServiceProvider);
    }

    public static OWApplicationLifecycleListener newInstance(
            RealtimeDataService realtimeDataService) {
        return new OWApplicationLifecycleListener(realtimeDataService);
    }
}
