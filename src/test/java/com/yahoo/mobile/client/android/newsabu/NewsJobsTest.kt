package com.yahoo.mobile.client.android.newsabu

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quatador.mobile.platform.phoenix.core.Auth
import com.quatador.mobile.platform.phoenix.core.AuthActivity
import com.quatador.mobile.platform.phoenix.core.CurrentAccount
import com.quatador.mobile.platform.phoenix.core.SignInPage
import com.valsatec.article.ui.mweb.ArticleMwebInViewArticle
import com.yahoo.android.yconfig.ConfigStandIn
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.blocker.BlockerActivity
import com.yahoo.mobile.client.android.abu.common.blocker.TrapAndRegionBlockHandler
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.model.FollowedItemInput
import com.yahoo.mobile.client.android.abu.follow.repository.FollowRepository
import com.yahoo.mobile.client.android.abu.tv.search.SearchActivity
import com.yahoo.mobile.client.android.abuwebbrowser.MiniBrowserActivity
import com.yahoo.mobile.client.android.newsabu.activity.MainControlActivity
import com.yahoo.mobile.client.android.newsabu.content.engagementbar.EngagementBarHelper
import com.yahoo.mobile.client.android.newsabu.notification.mbox.MboxActivity
import com.yahoo.mobile.client.android.newsabu.notification.mbox.MboxEntryView
import com.yahoo.mobile.client.android.newsabu.notification.mbox.MboxHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The news jobs from the program's start against the stand-in content API and stream widgets' gateway
 * (stubs/server/NewsApiService, data in stubs/server/data/news), and the message box (MboxService, data/mbox).
 */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private var server: StandInServer? = null

    @Before
    fun useTheAccountStoreOfTheApp() = useTheProcessAccountStore()

    @After
    fun stopServer() {
        server?.close()
        // The user signed in here is signed out, as the app's sign-out tells the process's account helper: later
        // tests' apps start with no one signed in.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("action_account_sign_out"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun newsTabListsTheStandInStoriesAndATapOpensTheStoryInTheMiniBrowser() {
        server = StandInServer.start()
        ConfigStandIn.setUp(app)
        val activity = start()
        waitFor(activity, "Harbour bridge reopens after a year of repairs")
        assertTrue(screenText(activity).contains("Night market vendors try a cashless week"))

        startedActivities()
        cardOf(activity, "Harbour bridge reopens after a year of repairs").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val story = startedActivities().lastOrNull()
        assertNotNull(story)
        assertEquals(MiniBrowserActivity::class.java.name, story!!.component?.className)
        // The story is not hosted: the mini browser shows its address, which the config's allow list keeps there.
        val browser = Robolectric.buildActivity(MiniBrowserActivity::class.java, story).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(browser.isFinishing)
        fun webView(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
        assertEquals("https://tw.news.example/harbour-bridge-reopens-b7d3f0a2.html",
            shadowOf(webView(browser.window.decorView)!!).lastLoadedUrl)
    }

    @Test
    fun aSearchListsTheMatchingStories() {
        server = StandInServer.start()
        val main = start()
        startedActivities()
        SearchActivity.launch(main, SearchActivity.SearchType.NEWS, "chip")
        val search = Robolectric.buildActivity(SearchActivity::class.java, startedActivities().last()).setup().get()
        waitFor(search, "New chip plant starts trial production")
        assertFalse(screenText(search).contains("Harbour bridge reopens after a year of repairs"))
    }

    @Test
    fun aSavedStoryShowsUnderMy() {
        server = StandInServer.start()
        signIn("alice")
        val main = start()
        waitFor(main, "Night market vendors try a cashless week")
        cardOf(main, "Night market vendors try a cashless week")
            .findViewById<View>(R.id.tv_stream_story_item_bookmark).performClick()
        waitUntil { server!!.calls.any { "id=create-bookmark" in it } }
        refreshCookies()

        val my = start(CommonModule.app.intentProvider.getMySaveTabIntent(app))
        waitFor(my, "Night market vendors try a cashless week")
    }

    @Test
    fun aFollowedTopicShowsInTheFollowList() {
        server = StandInServer.start()
        signIn("bob")
        start()
        assertTrue(runBlocking { FollowRepository.createFollowedItem(FollowedItemInput("circuit-weekly", FollowType.CONTENT_PROVIDER)) })
        refreshCookies()

        val my = start(CommonModule.app.intentProvider.getMyFollowTabIntent(app))
        waitFor(my, "Circuit Weekly")
    }

    @Test
    fun aSharedArticleCarriesAShortUrlThatLeadsToIt() {
        server = StandInServer.start()
        val main = start()
        startedActivities()
        val article = "https://tw.news.example/chip-plant-trial-e2a8c417.html"
        EngagementBarHelper().onShareButtonClicked(
            ArticleMwebInViewArticle(url = article, title = "New chip plant starts trial production"),
            main,
        )
        var chooser: Intent? = null
        waitUntil { startedActivities().lastOrNull { it.action == Intent.ACTION_CHOOSER }?.also { chooser = it } != null }
        val shortUrl = (chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shortUrl, shortUrl.startsWith("http://localhost:8090/s/"))

        val connection = URL(shortUrl).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        assertEquals(article, connection.getHeaderField("Location"))
        connection.disconnect()
    }

    @Test
    fun aBlockedRegionGetsTheBlockerPage() {
        val data = File(System.getProperty("java.io.tmpdir"), "news-blocked-" + System.nanoTime())
        File(System.getProperty("standin.data", "stubs/server/data")).copyRecursively(data)
        File(data, "news/region-block.json").writeText(
            """{"blockedAddresses": ["127.0.0.1"], "blockUrl": "https://tw.news.example/region-blocked.html"}"""
        )
        server = StandInServer.start(data)
        // The start's common init runs once per process (here the test JVM): its handler watches the first test's
        // application. This start's application gets its own, as its process's start would make it.
        TrapAndRegionBlockHandler.init(app)
        start()
        var blocker: Intent? = null
        waitUntil { startedActivities().lastOrNull { it.component?.className == BlockerActivity::class.java.name }?.also { blocker = it } != null }
        assertEquals("https://tw.news.example/region-blocked.html", blocker!!.getStringExtra("url"))
        data.deleteRecursively()
    }

    @Test
    fun theMessageBoxListsTheSignedInUsersMessages() {
        server = StandInServer.start()
        signIn("carol")
        val main = start()
        fun find(view: View): MboxEntryView? = view as? MboxEntryView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        startedActivities()
        find(main.window.decorView)!!.performClick()
        val opened = startedActivities().last()
        assertEquals(MboxActivity::class.java.name, opened.component?.className)
        val mbox = Robolectric.buildActivity(MboxActivity::class.java, opened).setup().get()
        waitFor(mbox, "Typhoon warning")
        assertTrue(screenText(mbox).contains("Chip plant starts trial production"))
        assertFalse(screenText(mbox).contains("Ferry timetable changes"))
    }

    @Test
    fun theBellShowsTheSignedInUsersUnseenCountAndNoneOnceSignedOut() {
        server = StandInServer.start()
        val count = start().findViewById<View>(R.id.toolbar_mbox_entry).findViewById<TextView>(R.id.app_header_entry_view_unseen_count)
        // Signed in, the app asks the service (a moment later) for bob's unseen messages of the topics he gets.
        signIn("bob")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil { count.visibility == View.VISIBLE }
        assertEquals("1", count.text.toString())

        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("action_account_sign_out"))
        waitUntil { count.visibility == View.GONE }
    }

    @Test
    fun afterASwitchToAnotherAccountAndBackTheBellLeavesOutWhatTheFirstHasSeen() {
        server = StandInServer.start()
        val bell = start().findViewById<View>(R.id.toolbar_mbox_entry)
        val count = bell.findViewById<TextView>(R.id.app_header_entry_view_unseen_count)
        signIn("bob")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitForTheBell(count, View.VISIBLE)
        // bob opens the message box from the bell, which marks what it lists seen: closed, the bell shows none unseen.
        startedActivities()
        bell.performClick()
        val box = Robolectric.buildActivity(MboxActivity::class.java, startedActivities().last()).setup()
        waitUntil { "PUT /v1/messages/seen" in server!!.calls }
        box.pause().stop().destroy()
        waitForTheBell(count, View.GONE)

        // alice signs in, then bob is switched back to and his token refreshed, as the comments' cookie provider asks
        // (his T cookie changes); after another switch to alice and back, the bell is read with that cookie: still
        // none of bob's unseen.
        signIn("alice")
        waitForTheBell(count, View.VISIBLE)
        switchTo("bob")
        refreshCookies()
        waitForTheBell(count, View.GONE)
        switchTo("alice")
        waitForTheBell(count, View.VISIBLE)
        switchTo("bob")
        waitForTheBell(count, View.GONE)
    }

    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(app, MainControlActivity::class.java.name)): Activity =
        Robolectric.buildActivity(MainControlActivity::class.java, intent).setup().get()

    /** The activities started since the last call, oldest first. */
    private fun startedActivities(): List<Intent> =
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /**
     * Signs [name] in through the sign-in screen and the stand-in sign-in service (SignInService, data/signin), as
     * the app's sign-in starts it, then tells the app as InterMediateActivity does.
     */
    private fun signIn(name: String) {
        val auth = Robolectric.buildActivity(AuthActivity::class.java, Auth.SignIn().build(app)).setup().get()
        SignInPage.follow(auth, SignInPage.send(auth, name))
        assertEquals(name, shadowOf(auth).resultIntent.getStringExtra("username"))
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("action_account_sign_in"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Makes [name] the current account in the process's account store, as a pick in the account switcher does, then
     * tells the app as InterMediateActivity does after it.
     */
    private fun switchTo(name: String) {
        CurrentAccount.set(CommonModule.application, name)
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("action_account_switch_user"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Refreshes the current account's cookies, as the comments' cookie provider asks, until its T cookie changed. */
    private fun refreshCookies() {
        val before = AccountHelper.getYTCookie(app)
        AccountHelper.getInstance().refreshCurrentAccountCookies(object : AccountHelper.RefreshCookieCallback {
            override fun onSuccess() {}

            override fun onFailed() {}
        })
        waitUntil { AccountHelper.getYTCookie(app) != before }
    }

    /**
     * Waits until the bell shows [visibility] and no count is being fetched. Each app this test JVM started listens to
     * the process's account helper, so one change of account can start a second fetch a moment after the first; while
     * it is in flight, the fetch that the next change asks for is skipped.
     */
    private fun waitForTheBell(count: TextView, visibility: Int) =
        waitUntil { count.visibility == visibility && !MboxHelper.isFetchingNonSeenCount }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out; calls: ${server?.calls}", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    private fun waitFor(activity: Activity, text: String) {
        try {
            waitUntil { screenText(activity).contains(text) }
        } catch (e: AssertionError) {
            throw AssertionError("\"$text\" not on screen: ${screenText(activity)}; calls: ${server?.calls}", e)
        }
    }

    private fun screenText(activity: Activity): List<String> =
        mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    /** The stream card (the list's child) that shows [title]. */
    private fun cardOf(activity: Activity, title: String): View {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == title && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var card = find(activity.window.decorView)!!
        while ((card.parent as View) !is androidx.recyclerview.widget.RecyclerView) card = card.parent as View
        return card
    }
}
