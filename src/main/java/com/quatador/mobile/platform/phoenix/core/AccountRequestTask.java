/*
 * Defers an account request so it can run later as an AccountManager.RequestProvider. The
 * constructor captures the manager, context, account, page name and headers. execute builds
 * parameters from the context and account and passes everything to sendRequest.
 */
package com.quatador.mobile.platform.phoenix.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AccountRequestTask implements AccountManager.RequestProvider {

    public final AccountManager accountManager;
    public final Context context;
    public final Account account;
    public final String pageName;
    public final Map headers;

    public AccountRequestTask(AccountManager accountManager,
                              Context context,
                              Account account,
                              String pageName,
                              Map headers) {
        this.accountManager = accountManager;
        this.context = context;
        this.account = account;
        this.pageName = pageName;
        this.headers = headers;
    }

    @Override
    public final int execute() {
        HashMap data = AccountManager.buildParams(context, account);
        // Returns whatever int sendRequest returns, and every task passes the same final false
        // argument.
        return accountManager.sendRequest(context, account, pageName, data, headers, false);
    }
}
