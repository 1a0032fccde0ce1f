package com.yahoo.mobile.client.android.abu.curation.bookmark;

import com.quatador.mobile.platform.phoenix.core.IAccount;
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper;

/**
 * Invoked when account cookies are refreshed; hands the account to {@link BookmarkUserDataHelper}.
 */
public final class BookmarkAccountRefreshListener implements AccountHelper.AccountCookiesRefreshListener {

    @Override
    public final void onAccountCookiesRefreshed(final IAccount pRefreshedAccount) {
        // The refreshed account is passed straight through; this listener holds no state and does
        // no filtering of its own.
        BookmarkUserDataHelper.handleAccountCookiesRefreshed(pRefreshedAccount);
    }
}
