package com.quatador.mobile.shadowfax;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks the messages whose data, followed along the path, holds the value asked for.
 */
public abstract class ShadowfaxNotificationFilter {
    private final List<String> path = new ArrayList<>();
    private String equal;

    public ShadowfaxNotificationFilter withNextPath(@NonNull String key) {
        path.add(key);
        return this;
    }

    public ShadowfaxNotificationFilter withEqual(@NonNull String value) {
        equal = value;
        return this;
    }

    /**
     * The first path key names a data entry; later keys step into the JSON object it holds. With
     * no value asked for, a present entry matches.
     */
    public boolean matches(@NonNull Map<String, String> data) {
        if (path.isEmpty()) {
            return false;
        }
        Object node = data.get(path.get(0));
        for (int i = 1; i < path.size() && node != null; i++) {
            try {
                JSONObject object = node instanceof JSONObject ? (JSONObject) node : new JSONObject(node.toString());
                node = object.opt(path.get(i));
            } catch (JSONException e) {
                return false;
            }
        }
        if (node == null) {
            return false;
        }
        return equal == null || equal.equals(node.toString());
    }
}
