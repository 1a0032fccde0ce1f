/*
 * Supplier whose result depends on the kind chosen at construction. Kind 0 builds log limits by
 * running the held configure function on a fresh LogLimitsConfigImpl, and any other kind asks the
 * held Aggregator for a new reusable point.
 */
package io.embrace.opentelemetry.kotlin.init;

import io.opentelemetry.sdk.metrics.internal.aggregator.Aggregator;

import java.util.function.Supplier;

import kotlin.jvm.functions.Function1;

public final class a_2 implements Supplier {
    public final int a;
    public final Object b;

    public a_2(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.a) {
            case 0: {
                Function1 configure = (Function1) this.b;
                LogLimitsConfigImpl impl = new LogLimitsConfigImpl();
                // The function must run before build() so the built limits reflect its changes.
                configure.invoke(impl);
                return impl.build();
            }
            default:
                return ((Aggregator) this.b).createReusablePoint();
        }
    }
}
