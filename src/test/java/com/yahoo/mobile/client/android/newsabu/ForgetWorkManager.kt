package com.yahoo.mobile.client.android.newsabu

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Robolectric

/**
 * WorkManager keeps the app of the test that started it, for the whole test JVM: a test that starts it with its
 * own app forgets that one first.
 */
fun forgetWorkManager() {
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/** App Startup (with WorkManager) forgotten, as [forgetWorkManager]. */
fun forgetAppStartup() {
    forgetWorkManager()
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
}

/**
 * On a device the manifest's InitializationProvider runs at process start (WorkManager, which the article screen
 * uses); Robolectric creates providers only when asked: this starts it with this test's app.
 */
fun startAppStartup() {
    forgetAppStartup()
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}
