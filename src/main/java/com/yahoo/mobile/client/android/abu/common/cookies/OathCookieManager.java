/*
 * Keeps an in-memory map of the A1, A3, B, Y and T cookies and mirrors account cookies into the
 * WebView cookie store. The map is fed by the A-cookie provider, the B-cookie provider and the
 * signed-in account. init creates one shared instance, and getInstance returns it after asking the
 * B provider to refresh when no B entry is held. Construction registers change observers on both
 * providers and starts an IO coroutine that applies the cached B cookie only if no B entry arrived
 * first. setYAccountCookies raises a LiveData flag, pushes or expires Y and T at the B provider,
 * and rewrites the yahoo.com web cookies. handleYAccountCookiesSet lowers the flag again.
 */
package com.yahoo.mobile.client.android.abu.common.cookies;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.compose.runtime.WebCookieFlushBlock;
import androidx.compose.ui.graphics.colorspace.ACookieResultCallback;
import androidx.compose.ui.graphics.colorspace.CachedBCookieConsumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.media3.exoplayer.t0;

import com.quatador.mobile.platform.phoenix.core.IAccount;
import com.vzm.mobile.acookieprovider.ACookieData;
import com.vzm.mobile.acookieprovider.ACookieProvider;
import com.yahoo.data.bcookieprovider.BCookieProvider;
import com.yahoo.data.bcookieprovider.BCookieProviderFactory;
import com.yahoo.data.bcookieprovider.CookieData;
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper;
import com.yahoo.mobile.client.android.abu.common.coroutine.CoroutineUtils;
import com.yahoo.mobile.client.android.abu.common.coroutine.DefaultCoroutineExceptionHandlerKt;
import com.yahoo.mobile.client.share.logging.Log;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelicateCoroutinesApi;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import okhttp3.Cookie;

public class OathCookieManager {
    private static final String TAG = "OathCookieManager";
    public static final String T_COOKIE_KEY = "T";
    public static final String Y_COOKIE_KEY = "Y";
    public static final String YAHOO_DOMAIN = "yahoo.com";
    /**
     * Built on the first init call and reused afterwards; getInstance dereferences it, so init
     * must run first.
     */
    private static OathCookieManager instance;

    @Nullable
    private CookiesCallback callback;
    @NonNull
    private final ACookieProvider aCookieProvider;
    @NonNull
    private final BCookieProvider bCookieProvider;
    @NonNull
    private final Map<String, HttpCookie> cookies;
    @NonNull
    private final MutableLiveData<Boolean> isProcessingCookiesForYAccount;
    @NonNull
    private final WebCookiesHelper webCookies;

    private OathCookieManager(@NonNull Application application) {
        // The map must exist before the observer registration and async loads below, because they
        // write into it.
        this.cookies = new ConcurrentHashMap<>();
        this.bCookieProvider = BCookieProviderFactory.getDefault(application);
        this.aCookieProvider = ACookieProvider.getInstance(application);
        this.webCookies = new WebCookiesHelper();
        this.isProcessingCookiesForYAccount = new MutableLiveData<>(false);
        // The observer is registered before the cached load starts. A fresh B cookie can therefore
        // land first, and onCachedBCookieLoaded will then skip the cached one.
        this.bCookieProvider.addCookieChangeObserver((provider, data) -> onBCookieChanged(provider, data));
        getCachedBCookieAsync();
        addACookiesForHttpRequest();
    }

    private void addACookiesForHttpRequest() {
        // Requests the current A cookies once and also observes later changes. Both paths apply
        // the same A1/A3 map update.
        this.aCookieProvider.getACookie(new ACookieResultCallback(this, 7));
        this.aCookieProvider.addACookieChangeObserver(data -> onACookieChanged(data));
    }

    // Entry points used by the callback classes created for this manager.
    public static void handleACookieResult(OathCookieManager manager, ACookieData data) {
        manager.storeACookies(data);
    }

    public static void handleYTCookiesSet(boolean isLogin, Runnable onDone, int errorCode, BCookieProvider provider) {
        onYTCookiesSet(isLogin, onDone, errorCode, provider);
    }

    public static void handleCachedBCookie(OathCookieManager manager, Object result) {
        manager.onCachedBCookieLoaded(result);
    }

    public static void handleYAccountCookiesSet(OathCookieManager manager) {
        manager.onYAccountCookiesSet();
    }

    /**
     * An expired B entry still counts as present, so only a missing key triggers a refresh.
     */
    private void fetchIfNoBCookie() {
        if (hasNoBCookie()) {
            this.bCookieProvider.refresh(null);
        }
    }

    /**
     * A1 is dereferenced without a check, so the data must carry it. A missing A3 removes any
     * earlier A3 entry, so an old value is not kept alongside a new A1.
     */
    private void storeACookies(ACookieData aCookieData) {
        HttpCookie a1CookieHttpCookie = aCookieData.getA1CookieHttpCookie();
        HttpCookie a3CookieHttpCookie = aCookieData.getA3CookieHttpCookie();
        this.cookies.put(a1CookieHttpCookie.getName(), a1CookieHttpCookie);
        if (a3CookieHttpCookie != null) {
            this.cookies.put(a3CookieHttpCookie.getName(), a3CookieHttpCookie);
        } else {
            this.cookies.remove("A3");
        }
    }

    /**
     * Same map update as storeACookies, applied on each change notification.
     */
    private void onACookieChanged(ACookieData aCookieData) {
        Log.d(TAG, "onACookieChanged");
        HttpCookie a1CookieHttpCookie = aCookieData.getA1CookieHttpCookie();
        HttpCookie a3CookieHttpCookie = aCookieData.getA3CookieHttpCookie();
        this.cookies.put(a1CookieHttpCookie.getName(), a1CookieHttpCookie);
        if (a3CookieHttpCookie != null) {
            this.cookies.put(a3CookieHttpCookie.getName(), a3CookieHttpCookie);
        } else {
            this.cookies.remove("A3");
        }
    }

    /**
     * onDone runs whatever the error code is, so completion work also happens when the set fails.
     */
    private static void onYTCookiesSet(boolean isLogin, Runnable onDone, int errorCode, BCookieProvider bCookieProvider) {
        Log.d(TAG, "BCP.set for isLogin(" + isLogin + "), error(" + errorCode + ")[0=success]");
        onDone.run();
    }

    @OptIn(markerClass = {DelicateCoroutinesApi.class})
    private void getCachedBCookieAsync() {
        CoroutineUtils.launch(GlobalScope.INSTANCE, Dispatchers.getIO(),
                (scope, continuation) -> loadCachedBCookie(scope, continuation),
                Dispatchers.getMain().plus(DefaultCoroutineExceptionHandlerKt.defaultCoroutineExceptionHandler(TAG)),
                new CachedBCookieConsumer(this, 4));
    }

    @Nullable
    public static HttpCookie getCookieFromAccount(@NonNull IAccount iAccount, @NonNull String name) {
        for (HttpCookie httpCookie : iAccount.getCookies()) {
            if (TextUtils.equals(name, httpCookie.getName())) {
                return httpCookie;
            }
        }
        return null;
    }

    /**
     * Requires init to have run. Every call may start a B refresh, so this is not a pure getter.
     */
    public static OathCookieManager getInstance() {
        instance.fetchIfNoBCookie();
        return instance;
    }

    private boolean hasNoBCookie() {
        return this.cookies.get("B") == null;
    }

    /**
     * Only the first call builds the manager; later calls, even with another Application, change
     * nothing.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new OathCookieManager(application);
        }
    }

    /**
     * Chooses which B cookie to keep. An expired provider cookie is stored as is. Otherwise the
     * signed-in account's own B wins: a valid provider B plus an account B stores the account's,
     * and no account stores the provider's. Null data or a null bCookie leaves the map untouched.
     */
    private void setBCookie(@Nullable CookieData data) {
        if (data == null) {
            return;
        }

        HttpCookie bCookie = data.bCookie;
        if (bCookie != null) {
            Log.d(TAG, "bCookie = " + bCookie + "; expired? " + bCookie.hasExpired());
            if (bCookie.hasExpired()) {
                this.cookies.put("B", bCookie);
                return;
            }

            AccountHelper accountHelper = AccountHelper.getInstance();
            HttpCookie cookie = null;
            if (accountHelper != null) {
                IAccount account = accountHelper.getAccount();
                if (account != null) {
                    cookie = getCookieFromAccount(account, "B");
                }
            }

            if (cookie != null) {
                this.cookies.put("B", cookie);
                return;
            }

            this.cookies.put("B", bCookie);
        }
    }

    /**
     * On login both cookies are added as given. On logout each non-null cookie gets max-age 0, so
     * it is already expired when sent. Absent cookies are skipped, and the list can be empty.
     */
    private void setYTCookiesToBCookieProvider(boolean isLogin, @Nullable HttpCookie yCookie, @Nullable HttpCookie tCookie, Runnable onDone) {
        ArrayList<HttpCookie> cookiesToSet = new ArrayList<>();
        if (isLogin) {
            cookiesToSet.add(yCookie);
            cookiesToSet.add(tCookie);
        } else {
            if (yCookie != null) {
                yCookie.setMaxAge(0L);
                cookiesToSet.add(yCookie);
            }
            if (tCookie != null) {
                tCookie.setMaxAge(0L);
                cookiesToSet.add(tCookie);
            }
        }
        this.bCookieProvider.setCookies(cookiesToSet, new SetCookiesCallback(onDone, isLogin));
    }

    public void clearAllWebCookies() {
        this.webCookies.clearAllCookies();
    }

    /**
     * Index 0 is always set, as "A1=" with an empty value when A1 is missing. Index 1 is null
     * without A3. For example, A1 "x" and no A3 gives ["A1=x", null].
     */
    public String[] getACookieValues() {
        String a3Value;
        HttpCookie a1Cookie = this.cookies.get("A1");
        HttpCookie a3Cookie = this.cookies.get("A3");
        String a1Value = "A1=" + (a1Cookie != null ? a1Cookie.getValue() : "");
        if (a3Cookie != null) {
            a3Value = "A3=" + a3Cookie.getValue();
        } else {
            a3Value = null;
        }
        return new String[]{a1Value, a3Value};
    }

    /**
     * Returns null for a missing or expired B, even though an expired B may still be held in the
     * map.
     */
    public String getBCookieValue() {
        HttpCookie httpCookie = this.cookies.get("B");
        if (httpCookie == null || httpCookie.hasExpired()) {
            return null;
        }
        return httpCookie.getValue();
    }

    /**
     * The callback gets its expiry check first. Callers receive a HashMap copy they can change
     * without touching the shared map, and an expired B is dropped from that copy only.
     */
    public Map<String, HttpCookie> getCookies() {
        CookiesCallback cookiesCallback = this.callback;
        if (cookiesCallback != null) {
            cookiesCallback.onCheckCookieExpired();
        }
        Map<String, HttpCookie> hashMap = new HashMap<>(this.cookies);
        HttpCookie httpCookie = hashMap.get("B");
        if (httpCookie != null && httpCookie.hasExpired()) {
            hashMap.remove("B");
        }
        return hashMap;
    }

    @NonNull
    public Pair<String, String> getYAccountYTCookieValues() {
        HttpCookie yCookie = this.cookies.get("Y");
        String tValue = null;
        String yValue = yCookie != null ? yCookie.getValue() : null;
        HttpCookie tCookie = this.cookies.get("T");
        if (tCookie != null) {
            tValue = tCookie.getValue();
        }
        return new Pair<>(yValue, tValue);
    }

    public LiveData<Boolean> isProcessingCookiesForYAccount() {
        return this.isProcessingCookiesForYAccount;
    }

    private void onBCookieChanged(BCookieProvider bCookieProvider, CookieData cookieData) {
        Log.d(TAG, "onBCookieChanged");
        setBCookie(cookieData);
    }

    /**
     * Runs on the IO dispatcher; the scope and continuation are not used.
     */
    private Object loadCachedBCookie(CoroutineScope scope, Continuation continuation) {
        return this.bCookieProvider.getCachedCookieData();
    }

    /**
     * Applies the cached cookie only when no B entry exists yet, so one set by the change observer
     * in the meantime is kept.
     */
    private void onCachedBCookieLoaded(Object result) {
        if (result != null) {
            CookieData data = (CookieData) result;
            if (hasNoBCookie()) {
                setBCookie(data);
            }
        }
    }

    private void onYAccountCookiesSet() {
        // postValue may be called from any thread; observers see false later, on the main thread.
        this.isProcessingCookiesForYAccount.postValue(false);
    }

    public void removeCallback() {
        this.callback = null;
    }

    public void setCallback(@NonNull CookiesCallback callback) {
        this.callback = callback;
    }

    /**
     * A null value is written as an empty string rather than skipped.
     */
    public void setWebCookie(@NonNull String url, @NonNull String name, @Nullable String value, @NonNull String domain, @NonNull String path, long expiresAt) {
        this.webCookies.setCookie(url, name, value != null ? value : "", domain, path, expiresAt);
    }

    public void setYAccountCookies(@Nullable IAccount account) {
        // setValue works only on the main thread and updates at once. Other threads use postValue,
        // which updates later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.isProcessingCookiesForYAccount.setValue(true);
        } else {
            this.isProcessingCookiesForYAccount.postValue(true);
        }
        androidx.media3.exoplayer.mediacodec.YAccountCookiesSetRunnable onFinished = new androidx.media3.exoplayer.mediacodec.YAccountCookiesSetRunnable(this, 1);
        // No account, or an account lacking Y or T, counts as logout. Y and T are removed from the
        // map, and the removed cookies are expired at the provider. For example, an account with Y
        // but no T removes both.
        if (account == null) {
            setYTCookiesToBCookieProvider(false, this.cookies.remove("Y"), this.cookies.remove("T"), onFinished);
        } else {
            HttpCookie cookieFromAccount = getCookieFromAccount(account, "Y");
            HttpCookie cookieFromAccount2 = getCookieFromAccount(account, "T");
            if (cookieFromAccount2 == null || cookieFromAccount == null) {
                setYTCookiesToBCookieProvider(false, this.cookies.remove("Y"), this.cookies.remove("T"), onFinished);
            } else {
                // Both cookies go into the map before they are pushed to the provider.
                this.cookies.put("Y", cookieFromAccount);
                this.cookies.put("T", cookieFromAccount2);
                setYTCookiesToBCookieProvider(true, cookieFromAccount, cookieFromAccount2, onFinished);
            }
        }
        // The web store is updated right away, without waiting for the provider's result.
        this.webCookies.setYAccountCookies(account);
    }

    public static class WebCookiesHelper {
        private static final String COOKIE_EXPIRE_STRING = "Thu, 01-Jan-1970 00:00:01 GMT";
        /**
         * Splits a WebView Cookie header on ';' followed by at most one whitespace character.
         */
        private static final String COOKIE_SEPARATOR = ";\\s?";
        private static final String TAG = "WebCookiesHelper";
        @NonNull
        private final CookieManager cookieManager = CookieManager.getInstance();

        public WebCookiesHelper() {
            // CookieManager is process-wide, so this enables cookies for every WebView in the app.
            this.cookieManager.setAcceptCookie(true);
        }

        // Entry points used by the callback classes created for this helper.
        public static void flushLogoutCookies() {
            logLogoutCookiesFlushed();
        }

        public static Object runFlush(WebCookiesHelper helper, CoroutineScope scope, Continuation continuation) {
            return helper.flushCookies(scope, continuation);
        }

        public static void flushLoginCookies() {
            logLoginCookiesFlushed();
        }

        public static void onCookieFlushed(String name, String domain) {
            logCookieFlushed(name, domain);
        }

        /**
         * onDone may be null, and the flush result is ignored.
         */
        public static void onFlushDone(Runnable runnable, Object result) {
            runAfterFlush(runnable, result);
        }

        private static void runAfterFlush(Runnable runnable, Object result) {
            if (runnable != null) {
                runnable.run();
            }
        }

        private static void logCookieFlushed(String name, String domain) {
            Log.d(TAG, "flushed: " + name + " for " + domain);
        }

        private static void logLogoutCookiesFlushed() {
            Log.d(TAG, "flushed: expires account cookies");
        }

        private static void logLoginCookiesFlushed() {
            Log.d(TAG, "flushed: set account cookies");
        }

        /**
         * Wipes every WebView cookie, then restores account cookies when a user is logged in, or
         * takes the logout path otherwise.
         */
        private void clearAllCookies() {
            this.cookieManager.removeAllCookies(null);
            AccountHelper accountHelper = AccountHelper.getInstance();
            setYAccountCookies(accountHelper.isUserLoggedIn() ? accountHelper.getAccount() : null);
        }

        private static String createExpiredYahooCookieString(String name) {
            // Builds an already-expired cookie for yahoo.com on path /. For example, "Y" gives
            // "Y=; Expires=Thu, 01-Jan-1970 00:00:01 GMT; Path=/; Domain=yahoo.com".
            return androidx.collection.StringConcat.concat(name, "=; Expires=Thu, 01-Jan-1970 00:00:01 GMT; Path=/; Domain=yahoo.com");
        }

        /**
         * The Set-Cookie form of the cookie: its unquoted value and whichever of domain, path,
         * max-age, Secure and HttpOnly it has.
         */
        private static String createCookieString(HttpCookie cookie) {
            StringBuilder builder = new StringBuilder(cookie.getName()).append('=').append(cookie.getValue());
            if (cookie.getDomain() != null) {
                builder.append("; Domain=").append(cookie.getDomain());
            }
            if (cookie.getPath() != null) {
                builder.append("; Path=").append(cookie.getPath());
            }
            // HttpCookie uses -1 for a session cookie, so Max-Age is written only for 0 or more.
            if (cookie.getMaxAge() >= 0) {
                builder.append("; Max-Age=").append(cookie.getMaxAge());
            }
            if (cookie.getSecure()) {
                builder.append("; Secure");
            }
            if (cookie.isHttpOnly()) {
                builder.append("; HttpOnly");
            }
            return builder.toString();
        }

        @Nullable
        private List<String> getAllCookieKeys(String url) {
            String cookie;
            if (url == null || (cookie = this.cookieManager.getCookie(url)) == null) {
                return null;
            }
            String[] entries = cookie.split(COOKIE_SEPARATOR);
            ArrayList<String> keys = new ArrayList<>();
            for (String entry : entries) {
                String[] parts = entry.split("=");
                if (parts.length > 0) {
                    keys.add(parts[0]);
                }
            }
            return keys;
        }

        /**
         * Adds years, then days, then minutes to the current local time; negative values move
         * backward. For example, (1, 0, 30) gives one year and thirty minutes from now.
         */
        public static long getExpiresInMillis(int years, int days, int minutes) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, years);
            calendar.add(Calendar.DAY_OF_YEAR, days);
            calendar.add(Calendar.MINUTE, minutes);
            return calendar.getTimeInMillis();
        }

        private void setCookie(String url, String name, String value, String domain, String path, long expiresAt) {
            // okhttp's Cookie renders a Set-Cookie string whose Expires attribute comes from
            // expiresAt.
            String cookie = new Cookie.Builder().name(name).value(value).domain(domain).path(path).expiresAt(expiresAt).build().toString();
            this.cookieManager.setCookie(url, cookie);
            // Each set is followed by a background flush, with a completion task for this name and
            // domain.
            flushInBackground(new t0(4, name, domain));
        }

        private void setYAccountCookies(IAccount account) {
            if (account == null) {
                Log.d(TAG, "setYAccountCookies : logout");
                List<String> allCookieKeys = getAllCookieKeys("https://yahoo.com");
                if (allCookieKeys == null) {
                    return;
                }

                for (String cookieKey : allCookieKeys) {
                    if (!"B".equals(cookieKey)) {
                        String expiredCookie = createExpiredYahooCookieString(cookieKey);
                        Log.d(TAG, "(To WebKit) logout cookie: " + expiredCookie);
                        this.cookieManager.setCookie("https://yahoo.com", expiredCookie);
                    }
                }
                flushInBackground(new ExpireAccountCookiesTask());
                return;
            }

            Log.d(TAG, "setYAccountCookies : login");

            // Login skips B. For each other account cookie, any yahoo.com copy is expired first,
            // then the account's version is set with the cookie's own domain as the URL.
            for (HttpCookie cookie : account.getCookies()) {
                if ("B".equals(cookie.getName())) {
                    continue;
                }

                String expiredCookieString = createExpiredYahooCookieString(cookie.getName());
                this.cookieManager.setCookie("https://yahoo.com", expiredCookieString);

                String strCookie = createCookieString(cookie);
                Log.d(TAG, "(To WebKit) login cookie: " + cookie.getName());

                this.cookieManager.setCookie(cookie.getDomain(), strCookie);
            }
            flushInBackground(new SetAccountCookiesTask());
        }

        @OptIn(markerClass = {DelicateCoroutinesApi.class})
        private void flushInBackground(@Nullable Runnable onDone) {
            // The flush runs on the IO dispatcher, and onDone runs afterwards on the main
            // dispatcher.
            CoroutineUtils.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), new WebCookieFlushBlock(this, 1),
                    Dispatchers.getMain().plus(DefaultCoroutineExceptionHandlerKt.defaultCoroutineExceptionHandler(TAG)),
                    new androidx.credentials.playservices.CookieFlushResultConsumer(onDone, 6));
        }

        private Object flushCookies(CoroutineScope scope, Continuation continuation) {
            // Writes the in-memory WebView cookies to storage. The true result is ignored by
            // runAfterFlush.
            this.cookieManager.flush();
            return true;
        }
    }

    /**
     * Invoked on each getCookies call so the holder can check cookie expiry first.
     */
    public interface CookiesCallback {
        void onCheckCookieExpired();
    }
}
