// Stand-in for the crash manager's collectors (com.yahoo.mobile.client.crashmanager.collectors: not in the tree,
// the maker's code is not taken from a registry): reads what the report fields name from the platform.
package com.yahoo.mobile.client.crashmanager.collectors;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public final class ReflectionCollector {
    private ReflectionCollector() {}

    public static String collectConstants(Class<?> type) {
        return collectConstants(type, null);
    }

    /** The class's public static final fields, "prefix.NAME=value" a line (arrays spelled out). */
    public static String collectConstants(Class<?> type, String prefix) {
        StringBuilder b = new StringBuilder();
        for (Field field : type.getFields()) {
            int m = field.getModifiers();
            if (!Modifier.isStatic(m) || !Modifier.isFinal(m)) {
                continue;
            }
            try {
                Object value = field.get(null);
                if (prefix != null) {
                    b.append(prefix).append('.');
                }
                b.append(field.getName()).append('=')
                        .append(value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value))
                        .append('\n');
            } catch (IllegalAccessException e) {
                // not readable: left out
            }
        }
        return b.toString();
    }

    /** The results of the class's public static getters with no parameters, "name=value" a line. */
    public static String collectStaticGetters(Class<?> type) {
        StringBuilder b = new StringBuilder();
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                    || !(name.startsWith("get") || name.startsWith("is"))) {
                continue;
            }
            try {
                b.append(name).append('=').append(method.invoke(null)).append('\n');
            } catch (ReflectiveOperationException | RuntimeException e) {
                // a getter that fails is left out
            }
        }
        return b.toString();
    }
}
