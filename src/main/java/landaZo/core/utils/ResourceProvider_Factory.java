/*
 * Creates ResourceProvider objects from an Android Context that the stored provider yields when
 * get() is called. get() and the static newInstance both end in the same constructor, and create()
 * wraps a Context provider in a new factory.
 */
package landaZo.core.utils;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ResourceProvider_Factory implements Factory<ResourceProvider> {
    public final Provider<Context> contextProvider;

    public ResourceProvider_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ResourceProvider get() {
        return newInstance(contextProvider.get());
    }

    public static ResourceProvider_Factory create(Provider<Context> contextProvider) {
        return new ResourceProvider_Factory(contextProvider);
    }

    /**
     * Usable directly when a Context is already at hand.
     */
    public static ResourceProvider newInstance(Context context) {
        return new ResourceProvider(context);
    }
}
