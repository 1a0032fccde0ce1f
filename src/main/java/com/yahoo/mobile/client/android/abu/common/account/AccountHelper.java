/*
 * Keeps one process-wide record of the signed-in account on top of the account library's
 * AuthManager. updateAccountsState compares the library's active accounts against the user names
 * it saw last, tells AccountsListeners which accounts became active or inactive, and then picks
 * the current account from the stored current name. setCurrentAccount fans each real change of the
 * current account out to the monitor, the LiveData, the cookie manager and both listener kinds.
 * Local broadcasts from InterMediateActivity drive these updates after sign-in, switching or
 * sign-out. init must run first; until then getInstance returns null.
 */
package com.yahoo.mobile.client.android.abu.common.account;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quatador.mobile.platform.phoenix.core.AuthManager;
import com.quatador.mobile.platform.phoenix.core.CurrentAccount;
import com.quatador.mobile.platform.phoenix.core.IAccount;
import com.quatador.mobile.platform.phoenix.core.TrapActivity;
import com.quatador.mobile.privacy.PrivacyTrapsManager;
import com.yahoo.mobile.client.android.abu.common.CommonModule;
import com.yahoo.mobile.client.android.abu.common.cookies.OathCookieManager;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's view of the signed-in account: which account is current, its cookies, sign-in
 * requests, and listeners told when the account or its cookies change. Sign-in and account
 * switching run in {@link InterMediateActivity}, whose local broadcasts update this helper.
 */
public final class AccountHelper {
    /**
     * Receives only changes of the current account: onLogin with its user name, or onLogout when
     * none remains.
     */
    public interface Listener {
        void onLogin(@Nullable String username);

        void onLogout();
    }

    /**
     * onAccountActive and onAccountInActive get only the accounts whose state changed since the
     * last updateAccountsState, never the full set.
     */
    public interface AccountsListener {
        void onAccountActive(@NonNull Collection<AccountInfo> accountInfos);

        void onAccountInActive(@NonNull Collection<AccountInfo> accountInfos);

        void onAccountSetsChange();

        void onAccountSignInFailed();

        void onCurrentAccountInfoChange(@NonNull AccountInfo newInfo);

        void onCurrentAccountChange(@Nullable AccountInfo accountInfo);
    }

    public interface RefreshCookieCallback {
        void onSuccess();

        void onFailed();
    }

    public interface AccountValidationCallback extends RefreshCookieCallback {
        void assertInvalidate();
    }

    public interface AccountCookiesRefreshListener {
        void onAccountCookiesRefreshed(IAccount refreshedAccount);
    }

    /**
     * Package-private: these broadcasts are sent from within this package and handled by
     * accountReceiver.
     */
    static final String ACTION_SIGN_IN = "action_account_sign_in";
    static final String ACTION_SIGN_IN_FAILED = "action_account_sign_in_failed";
    static final String ACTION_SWITCH_USER = "action_account_switch_user";
    static final String ACTION_SIGN_OUT = "action_account_sign_out";
    /**
     * The only two account cookies getYTCookie puts into the header.
     */
    private static final String COOKIE_Y = "Y";
    private static final String COOKIE_T = "T";

    private static AccountHelper instance;

    private final Application application;
    private final OathCookieManager oathCookieManager;
    private final AuthManager accountManager;
    private final AccountInfoMonitor accountInfoMonitor;
    private final MutableLiveData<IAccount> accountLiveData = new MutableLiveData<>();
    /**
     * Starts false; init sets it to true after the first updateAccountsState, so observers see
     * true only once the stored state has been read.
     */
    private final MutableLiveData<Boolean> ssoState = new MutableLiveData<>(false);
    /**
     * The listener lists are copy-on-write, so a listener can remove itself while being notified.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<AccountsListener> accountsListeners = new CopyOnWriteArrayList<>();
    private final List<AccountCookiesRefreshListener> cookiesRefreshListeners = new CopyOnWriteArrayList<>();
    @Nullable
    private IAccount currentAccount;
    /**
     * Active user names in the order AuthManager gave them at the last updateAccountsState; it is
     * the baseline for the next diff.
     */
    private final List<String> activeUserNames = new ArrayList<>();

    private final BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A failed sign-in only notifies listeners; the account state is not re-read. Sign-in,
            // switch and any other action fall to updateAccountsState.
            if (ACTION_SIGN_IN_FAILED.equals(action)) {
                for (AccountsListener listener : accountsListeners) {
                    listener.onAccountSignInFailed();
                }
            } else if (ACTION_SIGN_OUT.equals(action)) {
                // Sign-out clears the current account without re-reading the account list.
                processUnCurrent();
            } else {
                updateAccountsState();
            }
        }
    };

    private AccountHelper(Application application, OathCookieManager oathCookieManager) {
        this.application = application;
        this.oathCookieManager = oathCookieManager;
        this.accountManager = AuthManager.getInstance(application);
        this.accountInfoMonitor = new AccountInfoMonitor(application, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SIGN_IN);
        filter.addAction(ACTION_SIGN_IN_FAILED);
        filter.addAction(ACTION_SWITCH_USER);
        filter.addAction(ACTION_SIGN_OUT);
        // Registered on the application context for the four actions above and never unregistered
        // here, so the singleton keeps receiving for the process's lifetime.
        LocalBroadcastManager.getInstance(application).registerReceiver(accountReceiver, filter);
    }

    /**
     * Creates the helper once and loads the stored current account.
     */
    public static synchronized void init(@NonNull Application application,
            @NonNull OathCookieManager oathCookieManager) {
        // A second call keeps the first instance and ignores its arguments.
        if (instance != null) {
            return;
        }
        instance = new AccountHelper(application, oathCookieManager);
        instance.updateAccountsState();
        // LiveData.setValue must run on the main thread, so init has to be called there.
        instance.ssoState.setValue(true);
    }

    /** Null until init() has run (OathCookieManager's cookie thread may ask before it). */
    public static AccountHelper getInstance() {
        return instance;
    }

    /**
     * The "Y=...; T=..." cookie header of the current account, or null when signed out.
     */
    @Nullable
    public static String getYTCookie(@NonNull Context context) {
        AccountHelper helper = getInstance();
        // Returns null both when init has not run and when no account is current.
        IAccount account = helper == null ? null : helper.getAccount();
        return account == null ? null : getYTCookie(account);
    }

    @Nullable
    public static String getYTCookie(@NonNull IAccount account) {
        List<HttpCookie> cookies = account.getCookies();
        if (cookies == null) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        for (HttpCookie cookie : cookies) {
            // For cookies Y=abc, B=q and T=xyz, this yields "Y=abc; T=xyz", in the account's
            // cookie order. It yields null when neither Y nor T is present.
            if (COOKIE_Y.equals(cookie.getName()) || COOKIE_T.equals(cookie.getName())) {
                parts.add(cookie.getName() + "=" + cookie.getValue());
            }
        }
        return parts.isEmpty() ? null : TextUtils.join("; ", parts);
    }

    @NonNull
    public AuthManager getAccountManager() {
        return accountManager;
    }

    @Nullable
    public IAccount getAccount() {
        return currentAccount;
    }

    @NonNull
    public LiveData<IAccount> getAccountLiveData() {
        return accountLiveData;
    }

    /**
     * True once the stored account state has been read.
     */
    @NonNull
    public LiveData<Boolean> getSsoState() {
        return ssoState;
    }

    public boolean isUserLoggedIn() {
        return currentAccount != null;
    }

    /**
     * The trap screen for the current account's pending trap (the privacy service's page, kept for the
     * account when the account library checked its traps); null when none is pending or nobody is signed in.
     */
    @Nullable
    public Intent getTrapIntent() {
        IAccount account = currentAccount;
        // A null cached trap, or no current account, gives no intent.
        Uri trap = account == null ? null : PrivacyTrapsManager.with(application).getCachedTrap(account);
        return trap == null ? null : new Intent(application, TrapActivity.class).putExtra(TrapActivity.EXTRA_TRAP_URI, trap.toString());
    }

    /**
     * Starts sign-in (or the account switcher) from the activity in the foreground.
     */
    public boolean requestLogIn() {
        // The foreground activity reference may be empty, in which case this returns false without
        // starting anything.
        return requestLogIn(CommonModule.getCurrentForegroundActivityRef().get());
    }

    public boolean requestLogIn(@Nullable Activity activity) {
        if (activity == null) {
            return false;
        }
        InterMediateActivity.manageUser(activity);
        // True means only that InterMediateActivity.manageUser was called, not that sign-in
        // succeeded.
        return true;
    }

    public void refreshCurrentAccountCookies(@NonNull RefreshCookieCallback callback) {
        if (currentAccount == null) {
            // Without a current account the callback fails at once; otherwise it goes to the
            // monitor.
            callback.onFailed();
        } else {
            accountInfoMonitor.forceRefreshCurrentAccountCookies(callback);
        }
    }

    public void refreshCookiesAsync() {
        // Passes no callback, so no result comes back to the caller.
        accountInfoMonitor.checkAccountValidation(null);
    }

    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }

    public void addAccountsListener(@NonNull AccountsListener listener) {
        accountsListeners.add(listener);
    }

    public void removeAccountsListener(@NonNull AccountsListener listener) {
        accountsListeners.remove(listener);
    }

    public void addAccountCookiesRefreshListener(@NonNull AccountCookiesRefreshListener listener) {
        cookiesRefreshListeners.add(listener);
    }

    /**
     * Re-reads the accounts: tells listeners which became active or inactive, and makes the
     * stored current account (when it is active) the current one.
     */
    public void updateAccountsState() {
        List<AccountInfo> active = new ArrayList<>();
        List<AccountInfo> inactive = new ArrayList<>();
        List<String> activeNames = new ArrayList<>();
        for (IAccount account : accountManager.getAllAccounts()) {
            AccountInfo info = AccountInfoKt.toAccountInfo(account);
            if (account.isActive()) {
                activeNames.add(account.getUserName());
                // An account counts as newly active only if its name was not active last time. A
                // null AccountInfo is left out of the lists but its name still counts.
                if (info != null && !activeUserNames.contains(account.getUserName())) {
                    active.add(info);
                }
            } else if (info != null && activeUserNames.contains(account.getUserName())) {
                inactive.add(info);
            }
        }
        // The lists are compared in order, so the same names in a different order also count as a
        // change. For example, last ["a","b"] and now a active, b inactive, c new gives active
        // [c], inactive [b] and a set change. An account missing from getAllAccounts is not
        // reported inactive but still changes the set.
        boolean setsChanged = !activeNames.equals(activeUserNames);
        activeUserNames.clear();
        activeUserNames.addAll(activeNames);
        for (AccountsListener listener : accountsListeners) {
            if (!active.isEmpty()) {
                listener.onAccountActive(Collections.unmodifiableList(active));
            }
            if (!inactive.isEmpty()) {
                listener.onAccountInActive(Collections.unmodifiableList(inactive));
            }
            if (setsChanged) {
                listener.onAccountSetsChange();
            }
        }
        String currentName = AccountUtils.getCurrentAccountName(application);
        IAccount account = currentName == null ? null : accountManager.getAccount(currentName);
        // A stored current account that is no longer active is treated as no current account.
        setCurrentAccount(account != null && account.isActive() ? account : null);
    }

    /**
     * Signs the current account out of the app: no account is current afterwards.
     */
    public void processUnCurrent() {
        // The stored current-account name is overwritten before the field is cleared.
        // setCurrentAccount(null) then notifies listeners only if an account was current.
        CurrentAccount.set(application, "");
        setCurrentAccount(null);
    }

    /**
     * Puts the account's cookies (none when it is null) into the cookie stores and tells the
     * cookie listeners.
     */
    public void updateCookies(@Nullable IAccount account) {
        // Null is passed on too, so the cookie manager gets no account. Only a non-null account
        // reaches the refresh listeners.
        oathCookieManager.setYAccountCookies(account);
        if (account != null) {
            for (AccountCookiesRefreshListener listener : cookiesRefreshListeners) {
                listener.onAccountCookiesRefreshed(account);
            }
        }
    }

    /**
     * Forwards new info about the current account to AccountsListeners only; currentAccount itself
     * is not changed.
     */
    void notifyCurrentInfoChange(@NonNull AccountInfo info) {
        for (AccountsListener listener : accountsListeners) {
            listener.onCurrentAccountInfoChange(info);
        }
    }

    private void setCurrentAccount(@Nullable IAccount account) {
        IAccount previous = currentAccount;
        String previousName = previous == null ? null : previous.getUserName();
        String newName = account == null ? null : account.getUserName();
        // The field is updated before the check, so a new IAccount object for the same user name
        // replaces the reference without any notification.
        currentAccount = account;
        // Skips notifying when both the user names and the nullness match. For example, null to
        // null and "a" to "a" both return here, while "a" to null goes on to notify onLogout.
        if (TextUtils.equals(previousName, newName) && (previous == null) == (account == null)) {
            return;
        }
        accountInfoMonitor.setCurrentAccount(account);
        // setValue requires the main thread, so every caller of setCurrentAccount (init,
        // updateAccountsState, processUnCurrent) must run there. The receiver does, since
        // LocalBroadcastManager delivers on the main thread.
        accountLiveData.setValue(account);
        updateCookies(account);
        // The monitor, LiveData and cookies are updated before any listener runs, so listeners
        // already see the new account and its cookies.
        AccountInfo info = account == null ? null : AccountInfoKt.toAccountInfo(account);
        for (AccountsListener listener : accountsListeners) {
            listener.onCurrentAccountChange(info);
        }
        for (Listener listener : listeners) {
            if (account == null) {
                listener.onLogout();
            } else {
                listener.onLogin(newName);
            }
        }
    }
}
