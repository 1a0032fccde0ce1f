// Stand-in for the crash manager's collectors (com.yahoo.mobile.client.crashmanager.collectors: not in the tree,
// the maker's code is not taken from a registry): reads what the report fields name from the platform.
package com.yahoo.mobile.client.crashmanager.collectors;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExceptionCollector {
    private ExceptionCollector() {}

    /** The exception's name, message and frames, then its causes the same way. */
    public static JSONObject collectExceptionInfo(Throwable throwable) {
        try {
            return describe(throwable, 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject describe(Throwable throwable, int depth) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("name", throwable.getClass().getName());
        info.putOpt("message", throwable.getMessage());
        JSONArray frames = new JSONArray();
        for (StackTraceElement frame : throwable.getStackTrace()) {
            frames.put(frame.toString());
        }
        info.put("frames", frames);
        Throwable cause = throwable.getCause();
        if (cause != null && cause != throwable && depth < 10) {
            info.put("cause", describe(cause, depth + 1));
        }
        return info;
    }

    /**
     * SHA-1 hex of the exception classes and frames (messages left out), so the same crash at the
     * same place gives the same digest.
     */
    public static String collectStackTraceDigest(Throwable throwable) {
        StringBuilder b = new StringBuilder();
        for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
            b.append(t.getClass().getName()).append('\n');
            for (StackTraceElement frame : t.getStackTrace()) {
                b.append(frame).append('\n');
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(b.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte x : digest) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
