/*
 * Builds WebSDKProvider objects, which need no dependencies, so the factory holds no state and one
 * shared factory serves every caller.
 */
package landaZo.core.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WebSDKProvider_Factory implements Factory<WebSDKProvider> {
    @Override
    public WebSDKProvider get() {
        return newInstance();
    }

    public static WebSDKProvider_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static WebSDKProvider newInstance() {
        return new WebSDKProvider();
    }

    /**
     * Holder class defers creating the shared factory until create() first reads INSTANCE. JVM
     * class initialization then makes that creation happen once.
     */
    public static final class InstanceHolder {
        public static final WebSDKProvider_Factory INSTANCE = new WebSDKProvider_Factory();
    }
}
