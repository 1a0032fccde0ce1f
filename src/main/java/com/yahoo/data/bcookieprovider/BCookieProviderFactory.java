package com.yahoo.data.bcookieprovider;

import android.content.Context;

import com.yahoo.data.bcookieprovider.impl.BCookieProviderImpl;

import java.util.Properties;

/** Hands out the app's one B cookie provider. */
public final class BCookieProviderFactory {
    /** Property: true keeps the device out of ad targeting. */
    public static final String CONFIG_OPTION_TARGETING_OPT_OUT = "ConfigOptionTargetingOptOut";

    private static BCookieProviderImpl defaultProvider;

    private BCookieProviderFactory() {
    }

    public static synchronized BCookieProvider getDefault(Context context) {
        if (defaultProvider == null) {
            defaultProvider = new BCookieProviderImpl(context.getApplicationContext());
        }
        return defaultProvider;
    }

    /** The default provider, with the given properties applied to it. */
    public static synchronized BCookieProvider getConfiguredDefault(Context context, Properties properties) {
        BCookieProviderImpl provider = (BCookieProviderImpl) getDefault(context);
        Object optOut = properties == null ? null : properties.get(CONFIG_OPTION_TARGETING_OPT_OUT);
        if (optOut instanceof Boolean) {
            provider.configOptOut = (Boolean) optOut;
        }
        return provider;
    }
}
