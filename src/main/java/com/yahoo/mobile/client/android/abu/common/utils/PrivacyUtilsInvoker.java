/*
 * A Function0 that calls PrivacyUtils.markPceConsentLaunched() and returns Kotlin's Unit, as
 * Kotlin callers expect.
 */
package com.yahoo.mobile.client.android.abu.common.utils;

import kotlin.jvm.functions.Function0;

public final class PrivacyUtilsInvoker implements Function0 {
    @Override
    public final Object invoke() {
        PrivacyUtils.markPceConsentLaunched();
        return kotlin.Unit.INSTANCE;
    }
}
