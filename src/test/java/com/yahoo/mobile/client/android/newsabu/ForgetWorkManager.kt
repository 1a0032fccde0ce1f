package com.yahoo.mobile.client.android.newsabu

import androidx.work.impl.WorkManagerImpl

/**
 * WorkManager keeps the app of the test that started it, for the whole test JVM: a test that starts it with its
 * own app forgets that one first.
 */
fun forgetWorkManager() {
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/** App Startup and WorkManager keep the app of the test that started them; each test starts them with its own. */
fun forgetAppStartup() {
    forgetWorkManager()
    androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
}
