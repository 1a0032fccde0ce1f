/*
 * Wakes the migration loop, which waits on a shared ConditionVariable, once a token refresh
 * finishes, whether it succeeds or fails.
 */
package com.quatador.mobile.platform.phoenix.core;

import android.content.Context;
import android.os.ConditionVariable;

/**
 * Migration implementation of {@link OnRefreshTokenResponse} that releases the waiting
 * migration loop and reauthorizes the account when it is not a v1 migration.
 */
public final class MigrationCallback implements OnRefreshTokenResponse {
    private final ConditionVariable conditionVariable;
    private final boolean isV1Migration;
    private final Context applicationContext;
    private final Account2 account;

    public MigrationCallback(ConditionVariable conditionVariable, boolean isV1Migration, Account2 account, Context applicationContext) {
        this.conditionVariable = conditionVariable;
        this.isV1Migration = isV1Migration;
        this.account = account;
        this.applicationContext = applicationContext;
    }

    @Override
    public void onSuccess() {
        // Opens the condition first, so the waiting loop moves on without waiting for the
        // reauthorization below.
        conditionVariable.open();

        // Accounts flagged as v1 migrations skip reauthorization; all other accounts are
        // reauthorized here.
        if (!isV1Migration) {
            ReauthCallback callback = new ReauthCallback();
            account.reauthorize(applicationContext, callback, true);
        }
    }

    @Override
    public void onError(int errorCode) {
        // Errors also open the condition, so one failed account does not stall the loop.
        conditionVariable.open();
    }
}
