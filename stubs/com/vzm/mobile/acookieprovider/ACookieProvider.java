// Stand-in for the A-cookie provider library (not served): a small working replacement that makes
// the device's A1/A3 ad cookies on this machine, keeps them (and those set per account) in
// SharedPreferences, and tells observers of changes. No cookie server is reached.
package com.vzm.mobile.acookieprovider;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ACookieProvider {
    private static final String PREFS = "acookie_provider";
    private static final String DEVICE = "device";
    private static final String KEY_PROMOTED = "promoted_v1";
    private static volatile ACookieProvider instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<ACookieChangeObserver> observers = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private volatile String currentGuid;

    private ACookieProvider(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ACookieProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (ACookieProvider.class) {
                if (instance == null) {
                    instance = new ACookieProvider(context);
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** The cookies of the current account, or of the device when no account is set. */
    public void getACookie(ACookieCallback callback) {
        final String guid = currentGuid;
        executor.execute(() -> callback.onACookieReady(getACookieForAccount(guid)));
    }

    public void getACookieForAccount(String guid, ACookieCallback callback) {
        executor.execute(() -> callback.onACookieReady(getACookieForAccount(guid)));
    }

    /** An account without cookies of its own gets the device's; the device's are made on first use. */
    public synchronized ACookieData getACookieForAccount(String guid) {
        if (guid != null && !guid.isEmpty()) {
            ACookieData stored = getACookieForAccountFromStorage(guid);
            if (stored != null) {
                return stored;
            }
        }
        ACookieData device = getACookieForAccountFromStorage(DEVICE);
        if (device == null) {
            device = generateCookies(true);
            saveCookieDataToStorage(DEVICE, device);
            notifyACookieDataChange(device);
        }
        return device;
    }

    public void getACookieForAllTLDs(ACookiesForAllTLDsCallback callback) {
        final String guid = currentGuid;
        executor.execute(() -> callback.onACookiesForAllTLDsReady(Collections.singleton(getACookieForAccount(guid))));
    }

    /** The same cookies serve every domain. */
    public ACookieData getACookieByDomain(String domain) {
        return getACookieForAccount(currentGuid);
    }

    public ACookieData getACookieForPromotion() {
        return getACookieForAccount(currentGuid);
    }

    public Boolean isACookiePromotedToV1() {
        return prefs.getBoolean(KEY_PROMOTED, false);
    }

    /** Cookies count as promoted once the promotion was told (notifyACookieV1TempIdPromotion). */
    public boolean isACookiePromotedToV1(ACookieData data) {
        return data != null && Boolean.TRUE.equals(isACookiePromotedToV1());
    }

    public void setCurrentAccount(String guid) {
        currentGuid = guid == null || guid.isEmpty() ? null : guid;
    }

    public synchronized void setACookieForAccount(String guid, String a1, String a3, String pce) {
        ACookieData data = new ACookieData(a1, a3, pce);
        saveCookieDataToStorage(guid, data);
        notifyACookieDataChange(data);
    }

    public void notifyACookieV1TempIdPromotion() {
        prefs.edit().putBoolean(KEY_PROMOTED, true).apply();
    }

    public void notifyACookieDataChange(ACookieData data) {
        for (ACookieChangeObserver observer : observers) {
            observer.onACookieDataChanged(data);
        }
    }

    public void addACookieChangeObserver(ACookieChangeObserver observer) {
        observers.add(observer);
    }

    public synchronized void clearACookieDataForAccount(String guid) {
        prefs.edit().remove(key(guid)).apply();
    }

    public ACookieData getACookieForAccountFromStorage(String guid) {
        String json = prefs.getString(key(guid), null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return new ACookieData(object.getString("a1"), object.optString("a3", null), object.optString("pce", null));
        } catch (JSONException e) {
            return null;
        }
    }

    public void saveCookieDataToStorage(String guid, ACookieData data) {
        JSONObject object = new JSONObject();
        try {
            object.put("a1", data.getA1CookieString());
            object.put("a3", data.getA3CookieString());
            object.put("pce", data.getPceCookieString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString(key(guid), object.toString()).apply();
    }

    /** New random A1 (and A3 when asked for) cookie values. */
    public ACookieData generateCookies(boolean withA3) {
        String a1 = "d=" + randomId() + "&S=" + randomId();
        return new ACookieData(a1, withA3 ? a1 + "&sd=" + randomId() : null);
    }

    private String randomId() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String key(String guid) {
        return "acookie_" + (guid == null ? DEVICE : guid);
    }
}
