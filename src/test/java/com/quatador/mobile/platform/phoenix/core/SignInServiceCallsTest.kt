package com.quatador.mobile.platform.phoenix.core

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import server.StandInServer
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The account library's calls to the sign-in service (the stand-in, at the login host setting), for an
 * account signed in there: a token refresh stores the new tokens the service answers in the account, and
 * a refresh token it no longer knows means the account must sign in again; the photo taken for the
 * account page goes up to the service, whose image address becomes the account's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInServiceCallsTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    @Before
    fun startTheService() {
        forget()
        server = StandInServer.start()
    }

    @After
    fun stopTheService() {
        server.close()
        forget()
    }

    private fun forget() {
        for (type in listOf(AuthManager::class.java, AccountNetworkAPI::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    /** Signs [name] in on the sign-in screen, as the service's page does. */
    private fun signIn(name: String): Account {
        val controller = Robolectric.buildActivity(AuthActivity::class.java, Auth.SignIn().build(app))
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val auth = controller.setup().get()
        SignInPage.follow(auth, SignInPage.send(auth, name))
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
        val alice = signIn("alice")
        val firstRefresh = alice.getUserData(Account.KEY_REFRESH_TOKEN)
        val firstAccess = alice.getUserData(Account.KEY_ACCESS_TOKEN)

        assertEquals(0, refresh(alice))
        val access = alice.getUserData(Account.KEY_ACCESS_TOKEN)
        val refreshToken = alice.getUserData(Account.KEY_REFRESH_TOKEN)
        assertNotEquals(firstAccess, access)
        assertNotEquals(firstRefresh, refreshToken)
        assertTrue(alice.credentialsExpiryTimeInSeconds > System.currentTimeMillis() / 1000 + 3500)
        assertEquals(listOf("Y", "T"), alice.cookies.map { it.name })

        // The service replaced the first refresh token: sent again, it is refused.
        alice.setUserData(Account.KEY_REFRESH_TOKEN, firstRefresh)
        assertEquals(Account.ERROR_CODE_ACCOUNT_NOT_ACTIVE, refresh(alice))
        assertEquals(access, alice.getUserData(Account.KEY_ACCESS_TOKEN))
        assertEquals(firstRefresh, alice.getUserData(Account.KEY_REFRESH_TOKEN))
    }

    private fun takePhoto(activity: AccountInfoActivity) {
        activity.checkPermissionAndStartCamera(activity)
        val camera = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)))
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun theTakenPhotoGoesUpAndBecomesTheAccountsImage() {
        val bob = signIn("bob")
        assertEquals("http://localhost:8443/images/bob.png", bob.imageUri)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(AccountInfoActivity::class.java,
            IntentBuilder.AccountInfoActivityIntent("bob").build(app))
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()

        takePhoto(activity)
        idleUntil { bob.imageUri != "http://localhost:8443/images/bob.png" }
        assertTrue(server.calls.any { it.startsWith("POST /api/v3/users/@me/images") })
        val photo = URL(bob.imageUri).openStream().use { it.readBytes() }
        assertTrue(photo.isNotEmpty())

        // An upload the service refuses (a token it does not know) leaves the image as it was and asks to try again.
        val image = bob.imageUri
        bob.setUserData(Account.KEY_ACCESS_TOKEN, "revoked")
        takePhoto(activity)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.phoenix_try_again_error), ShadowToast.getTextOfLatestToast())
        assertEquals(image, bob.imageUri)
    }
}
