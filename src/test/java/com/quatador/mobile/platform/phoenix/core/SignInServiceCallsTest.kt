package com.quatador.mobile.platform.phoenix.core

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The account library's calls to the sign-in service, on loopback at the login host setting: a
 * token refresh stores what the service answers in the account; the photo taken for the account
 * page goes up to the service, whose image address becomes the account's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInServiceCallsTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private val requests = LinkedBlockingQueue<Pair<HttpExchange, ByteArray>>()
    private val answers = LinkedBlockingQueue<Pair<Int, String>>()

    @Before
    fun startTheService() {
        forget()
        val host = app.getString(R.string.phoenix_login_host)
        server = HttpServer.create(InetSocketAddress("localhost", host.substringAfter(':').toInt()), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes()
            requests.add(exchange to body)
            val (code, answer) = answers.poll(5, TimeUnit.SECONDS) ?: (500 to "")
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, answer.length.toLong())
            exchange.responseBody.use { it.write(answer.toByteArray()) }
        }
        server.start()
    }

    @After
    fun stopTheService() {
        server.stop(0)
        forget()
    }

    private fun forget() {
        for (type in listOf(AuthManager::class.java, AccountNetworkAPI::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    private fun account(name: String, vararg data: Pair<String, String>): Account {
        val store = AccountManager.get(app)
        val account = android.accounts.Account(name, AuthManager.ACCOUNT_TYPE)
        store.addAccountExplicitly(account, null, null)
        store.setUserData(account, Account.KEY_ACTIVE, "true")
        data.forEach { (key, value) -> store.setUserData(account, key, value) }
        return AuthManager.getInstance(app).getAccount(name) as Account
    }

    private fun refresh(account: Account): Int {
        val result = LinkedBlockingQueue<Int>()
        account.refreshToken(app, object : OnRefreshTokenResponse {
            override fun onSuccess() { result.add(0) }

            override fun onError(errorCode: Int) { result.add(errorCode) }
        })
        return result.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun aRefreshStoresTheNewTokensAndARefusedOneKeepsTheOld() {
        val alice = account("alice", Account.KEY_REFRESH_TOKEN to "r1", Account.KEY_ACCESS_TOKEN to "a1")
        answers.add(200 to """{"access_token": "a2", "refresh_token": "r2", "expires_in": 3600,
            "cookies": [{"name": "T", "value": "z=1; Domain=.example.com; Path=/"}]}""")

        assertEquals(0, refresh(alice))
        val (exchange, body) = requests.poll(5, TimeUnit.SECONDS)!!
        assertEquals("/oauth2/get_token", exchange.requestURI.path)
        assertTrue(String(body).contains("grant_type=refresh_token"))
        assertTrue(String(body).contains("refresh_token=r1"))
        assertEquals("a2", alice.getUserData(Account.KEY_ACCESS_TOKEN))
        assertEquals("r2", alice.getUserData(Account.KEY_REFRESH_TOKEN))
        assertTrue(alice.credentialsExpiryTimeInSeconds > System.currentTimeMillis() / 1000 + 3500)
        assertEquals(listOf("T"), alice.cookies.map { it.name })

        answers.add(401 to """{"error": "invalid_grant"}""")
        assertEquals(Account.ERROR_CODE_ACCOUNT_NOT_ACTIVE, refresh(alice))
        assertEquals("a2", alice.getUserData(Account.KEY_ACCESS_TOKEN))
        assertEquals("r2", alice.getUserData(Account.KEY_REFRESH_TOKEN))
    }

    private fun takePhoto(activity: AccountInfoActivity) {
        activity.checkPermissionAndStartCamera(activity)
        val camera = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)))
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun theTakenPhotoGoesUpAndBecomesTheAccountsImage() {
        val bob = account("bob", Account.KEY_ACCESS_TOKEN to "b1")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(AccountInfoActivity::class.java,
            IntentBuilder.AccountInfoActivityIntent("bob").build(app))
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()

        answers.add(200 to """{"imageUrl": "http://localhost/images/bob.jpg"}""")
        takePhoto(activity)
        val (exchange, body) = requests.poll(10, TimeUnit.SECONDS)!!
        assertEquals("POST", exchange.requestMethod)
        assertEquals("/api/v3/users/@me/images", exchange.requestURI.path)
        assertEquals("Bearer b1", exchange.requestHeaders.getFirst("Authorization"))
        val form = String(body, Charsets.ISO_8859_1)
        assertTrue(form.contains("name=\"image_post_body\""))
        assertTrue(form.contains("""{"cropx":50,"cropy":0,"cropw":300,"croph":300}"""))
        assertTrue(Regex("name=\"image_file\"; filename=\"avatar_\\d+\\.jpg\"").containsMatchIn(form))
        assertTrue(form.contains("Content-Type: image/jpeg"))
        idleUntil { bob.imageUri != null }
        assertEquals("http://localhost/images/bob.jpg", bob.imageUri)

        // A refused upload leaves the image as it was and asks to try again.
        answers.add(500 to "{}")
        takePhoto(activity)
        requests.poll(10, TimeUnit.SECONDS)!!
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.phoenix_try_again_error), ShadowToast.getTextOfLatestToast())
        assertEquals("http://localhost/images/bob.jpg", bob.imageUri)
    }
}
