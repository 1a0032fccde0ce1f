/*
 * Creates threads named "PrivacyThreadPoolUtil-" plus a number from the shared
 * PrivacyThreadPoolUtil.threadCount, which is then incremented.
 */
package com.quatador.mobile.privacy;

import java.util.concurrent.ThreadFactory;

public final class PrivacyThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "PrivacyThreadPoolUtil-" + PrivacyThreadPoolUtil.threadCount++);
    }
}
