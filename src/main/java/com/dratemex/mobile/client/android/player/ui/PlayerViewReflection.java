/*
 * Holds shared static data for reflective constructor lookup: the two parameter types, a
 * per-thread constructor cache keyed by string, and the package name of PlayerView.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.util.AttributeSet;

import com.dratemex.mobile.client.android.InternalApi;

import java.lang.reflect.Constructor;
import java.util.Map;

@InternalApi
public final class PlayerViewReflection {

    public static final Class<?>[] playerViewConstructorArgs =
            new Class<?>[]{PlayerView.class, AttributeSet.class};

    /**
     * No initial value is supplied, so get() returns null on each thread until a map is set.
     */
    public static final ThreadLocal<Map<String, Constructor<PlayerViewBehavior>>> constructorCache =
            new ThreadLocal<>();

    public static final String packageName;
    static {
        Package pkg = PlayerView.class.getPackage();
        packageName = pkg != null ? pkg.getName() : null;
    }
}
