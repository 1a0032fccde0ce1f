package com.yahoo.mobile.client.android.newsabu

import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.quatador.mobile.platform.phoenix.core.AuthManager
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.article.NewsArticlePagerSupportedData
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * WorkManager keeps the app of the test that started it, for the whole test JVM: a test that starts it with its
 * own app forgets that one first.
 */
fun forgetWorkManager() {
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/**
 * App Startup (with WorkManager) forgotten, as [forgetWorkManager]; the process lifecycle (one owner for the test JVM)
 * as a new process has it: no activity counted, a registry that nothing observes yet.
 */
fun forgetAppStartup() {
    forgetWorkManager()
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    val owner = ProcessLifecycleOwner.get()
    mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true,
        "registry" to LifecycleRegistry(owner)).forEach { (name, value) ->
        ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
    }
}

/**
 * Compose runs its recompositions and frames on one dispatcher for the test JVM (AndroidUiDispatcher.Main). The main
 * looper's tasks are dropped between tests: a dispatch an earlier test left pending keeps the dispatcher waiting for
 * good (a screen then neither composes anew nor answers a click). It is handed this test's choreographer and made to
 * dispatch afresh; a test that waits for Compose calls this first.
 */
fun freshComposeDispatcher() {
    shadowOf(Looper.getMainLooper()).idle()
    val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
    field(main, "choreographer").set(main, Choreographer.getInstance())
    field(main.frameClock, "choreographer").set(main.frameClock, Choreographer.getInstance())
    field(main, "scheduledTrampolineDispatch").setBoolean(main, false)
    field(main, "scheduledFrameDispatch").setBoolean(main, false)
    main.dispatch(EmptyCoroutineContext, Runnable {})
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The account store that the process's account helper was made with (at the first start of the test JVM) made the
 * process's again: a test of the account library that forgot the store (AuthManager's instance) leaves another, and a
 * sign-in would then go where the app does not look.
 */
fun useTheProcessAccountStore() {
    val helper = AccountHelper.getInstance() ?: return
    AuthManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, helper.accountManager)
}

/**
 * On a device the manifest's InitializationProvider runs at process start (WorkManager, which the article screen
 * uses); Robolectric creates providers only when asked: this starts it with this test's app. The process lifecycle
 * keeps what this app registered with it (a test that started App Startup forgets it after, [forgetAppStartup]).
 */
fun startAppStartup() {
    forgetWorkManager()
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}

/** For one test: the stand-in server and App Startup started before it, closed and forgotten after. */
class StandInWithAppStartup : ExternalResource() {
    private var server: StandInServer? = null

    override fun before() {
        server = StandInServer.start()
        startAppStartup()
    }

    override fun after() {
        server?.close()
        forgetAppStartup()
    }
}

/** A stream's story, as the article pager takes it. */
class PagerStory(override val articleUUID: String?) : NewsArticlePagerSupportedData {
    override val articleTitle: String = "title"
    override val isVideo: Boolean = false
}
