// Stand-in for the crash manager's collectors (com.yahoo.mobile.client.crashmanager.collectors: not in the tree,
// the maker's code is not taken from a registry): reads what the report fields name from the platform.
package com.yahoo.mobile.client.crashmanager.collectors;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class SettingsCollector {
    private SettingsCollector() {}

    public static String collectSystemSettings(Context context, String[] names) {
        return collect(context, Settings.System.class, names);
    }

    public static String collectSecureSettings(Context context, String[] names) {
        return collect(context, Settings.Secure.class, names);
    }

    public static String collectGlobalSettings(Context context, String[] names) {
        return collect(context, Settings.Global.class, names);
    }

    /**
     * "NAME=value" for each named setting (names are the table's constant names, e.g. ANDROID_ID);
     * all the table's string constants when names is null. Settings without a value are left out.
     */
    private static String collect(Context context, Class<?> table, String[] names) {
        List<String> constants = new ArrayList<>();
        if (names == null) {
            for (Field field : table.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                    constants.add(field.getName());
                }
            }
        } else {
            for (String name : names) {
                constants.add(name);
            }
        }
        ContentResolver resolver = context.getContentResolver();
        StringBuilder b = new StringBuilder();
        for (String constant : constants) {
            try {
                String key = (String) table.getField(constant).get(null);
                String value = table == Settings.System.class ? Settings.System.getString(resolver, key)
                        : table == Settings.Secure.class ? Settings.Secure.getString(resolver, key)
                        : Settings.Global.getString(resolver, key);
                if (value != null) {
                    b.append(constant).append('=').append(value).append('\n');
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // unknown or unreadable setting: left out
            }
        }
        return b.toString();
    }
}
