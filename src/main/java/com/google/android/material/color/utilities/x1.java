/*
 * Pairs a captured object with a selector. For 0, the object is a TemperatureCache that is passed
 * with an Hct to TemperatureCache.a. For any other value, it is an SdkLoggerProvider used to build
 * a logger object for the given instrumentation scope.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.sdk.common.InstrumentationScopeInfo;
import io.opentelemetry.sdk.logs.SdkLoggerProvider;
import io.opentelemetry.sdk.logs.internal.LoggerConfig;

import java.util.function.Function;

public final class x1 implements Function {
    public final Object b;
    public final int a;

    public x1(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return TemperatureCache.a((TemperatureCache) this.b, (Hct) obj);
            default:
                SdkLoggerProvider sdkLoggerProvider = (SdkLoggerProvider) this.b;
                InstrumentationScopeInfo instrumentationScopeInfo = (InstrumentationScopeInfo) obj;
                io.opentelemetry.sdk.logs.h providerState = sdkLoggerProvider.a;
                // Applies the provider's function d to the scope. A null result is replaced by
                // LoggerConfig.defaultConfig(), so neither constructor below receives the null
                // from d.
                LoggerConfig configure = sdkLoggerProvider.d.apply(instrumentationScopeInfo);
                if (configure == null) {
                    configure = LoggerConfig.defaultConfig();
                }
                // The static flag m.e chooses between class f and class m. Both receive the same
                // provider state, scope and config.
                return io.opentelemetry.sdk.logs.m.e
                        ? new io.opentelemetry.sdk.logs.f(providerState, instrumentationScopeInfo, configure)
                        : new io.opentelemetry.sdk.logs.m(providerState, instrumentationScopeInfo, configure);
        }
    }
}
