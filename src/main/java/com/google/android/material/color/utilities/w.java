/*
 * Bundles several unrelated mappings into one Function class, and the integer given to the
 * constructor picks which one every apply call runs. Three branches pass a DynamicScheme to
 * MaterialDynamicColors.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.exporter.internal.marshal.MarshalerUtil;
import io.opentelemetry.sdk.resources.Resource;

import java.util.IdentityHashMap;
import java.util.function.Function;

public final class w implements Function {
    public final int a;

    public w(int i) {
        this.a = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.a2((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.k0((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.p1((DynamicScheme) obj);
            // Any selector other than 0, 1 or 2 ends here. Each call returns a new IdentityHashMap
            // created with an expected maximum size of 8.
            default:
                Resource resource = (Resource) obj;
                int i = MarshalerUtil.a;
                return new IdentityHashMap(8);
        }
    }
}
