/*
 * Finds stored accounts whose ID token has no version claim and migrates them one at a time. Each
 * chosen account either has its tokens refreshed through a form POST to the token endpoint or, if
 * it needs no refresh, is handed to a pool task. Both routes receive a MigrationCallback that
 * shares one ConditionVariable. After each account the loop blocks on that variable until the
 * account's callback opens it, then closes it again for the next account.
 */
package com.quatador.mobile.platform.phoenix.core;

import android.content.Context;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.yahoo.mobile.client.share.util.ThreadPoolExecutorSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * This class migrates the phoenix v1 accounts to phoenix v2 accounts.
 */
@Deprecated
public class PhoenixV1MigrationManager {

    /**
     * Lazily created singleton; volatile makes the double-checked locking in getInstance publish a
     * fully built instance.
     */
    public volatile static PhoenixV1MigrationManager instance;

    public static PhoenixV1MigrationManager getInstance() {
        if (instance == null) {
            synchronized (PhoenixV1MigrationManager.class) {
                if (instance == null) {
                    instance = new PhoenixV1MigrationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Blocks the calling thread until the callback of each selected account has opened the
     * condition.
     */
    public void migrateV1Accounts(final Context context) {
        final Context applicationContext = context.getApplicationContext();
        final AuthManager authManager = (AuthManager) AuthManager.getInstance(context);
        List<IAccount> accounts = authManager.getAccountList();
        ArrayList<Account2> accountsCopy = new ArrayList<>();

        // filter accounts to figure out which are phoenix v1 accounts
        for (IAccount account : accounts) {
            Account2 phoenixAccount = ((Account2) account);
            boolean isV1Account;
            String encodedIdToken = phoenixAccount.getStringValue("id_token");
            try {
                // An empty or missing version claim marks the account as v1, for example a token
                // whose claims lack the version field.
                isV1Account = TextUtils.isEmpty(IdTokenParser.parse(encodedIdToken).versionClaim);
            } catch (JSONException | IllegalArgumentException e) {
                // an id token that cannot be parsed is treated as a v1 account
                isV1Account = true;
            }
            if (isV1Account) {
                accountsCopy.add(phoenixAccount);
            }
        }

        // Create an instance of ConditionVariable.
        // This is in order to have a blocking queue and prevent concurrent migration requests.
        ConditionVariable conditionVariable = new ConditionVariable();
        for (Account2 account : accountsCopy) {
            boolean isV1Migration = account.isV1Migration();
            final MigrationCallback migrationCallback = new MigrationCallback(conditionVariable, isV1Migration, account, applicationContext);

            // Every branch must eventually reach migrationCallback, because the block below waits
            // for it with no timeout.
            if (account.needsTokenRefresh()) {
                    // refresh the account's tokens
                    AuthManager authenticationManager = (AuthManager) AuthManager.getInstance(applicationContext);
                    final AuthConfig authConfig = new AuthConfig(applicationContext);
                    final Account2 phoenixAccount = account;
                    final MigrationRefreshHandler handler = new MigrationRefreshHandler(phoenixAccount, applicationContext, authenticationManager, migrationCallback);
                    String refreshToken = phoenixAccount.getStringValue(Account2.REFRESH_TOKEN_KEY);
                    // Without a refresh token no request can be built, so the handler is failed at
                    // once and nothing is sent.
                    if (TextUtils.isEmpty(refreshToken)) {
                        handler.onFailure(-21);
                    } else {
                        HashMap authHeaders = AuthHelper.buildAuthHeaders(applicationContext, phoenixAccount);
                        // refresh request
                        HashMap<String, String> requestMap = new HashMap<>();
                        requestMap.put("client_id", authConfig.clientId);
                        requestMap.put("grant_type", "refresh_token");
                        requestMap.put("refresh_token", refreshToken);
                        AuthUriBuilder.addCommonParams(applicationContext, requestMap);
                        String requestBody = AuthUriBuilder.encodeParams(requestMap);
                        // The response goes to the handler, which was built with
                        // migrationCallback.
                        AccountNetworkAPI.getInstance(applicationContext).executeFormPost(applicationContext, authConfig.getTokenEndpoint().toString(), authHeaders, requestBody, new NetworkResponseListener(handler));
                    }
            } else {
                // The tokens need no refresh, so no request is sent and the callback is handed to
                // a pool task instead.
                ThreadPoolExecutorSingleton.getInstance().execute(new androidx.room.RefreshTokenSuccessRunnable(migrationCallback, 2));
            }
            // wait for the condition to open before executing the next migration task
            conditionVariable.block();

            // close the condition variable for the next iteration
            conditionVariable.close();
        }
    }
}
