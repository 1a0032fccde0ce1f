package androidx.room;

import com.quatador.mobile.platform.phoenix.core.OnRefreshTokenResponse;

/**
 * Pool task of the account migration (kind 2): an account whose tokens need no refresh goes on as
 * a successful refresh, which releases the migration loop for the next account.
 */
public final class RefreshTokenSuccessRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public RefreshTokenSuccessRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((OnRefreshTokenResponse) target).onSuccess();
    }
}
