/*
 * Callback object whose five interface methods each read first and second as their own types. They
 * remove a queue item by media ID, run an upload as a synchronization guard's critical section,
 * collect dynamic supplies for a behavior, finish an intent service task, and store app-instance
 * credentials from a token response. Only the method matching the types the object was built with
 * works; the others fail on cast.
 */
package androidx.media3.session

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.compose.foundation.l0
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.Log
import androidx.media3.session.legacy.MediaDescriptionCompat
import behaviorgraph.Behavior
import behaviorgraph.BehaviorBuilder
import behaviorgraph.ExtentThunk
import behaviorgraph.Resource
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.EnhancedIntentService
import com.quatador.mobile.platform.phoenix.core.AccountUtils
import com.quatador.mobile.platform.phoenix.core.AnalyticsTracker
import com.quatador.mobile.platform.phoenix.core.AppInstanceStore
import com.quatador.mobile.platform.phoenix.core.AuthHelper
import com.quatador.mobile.platform.phoenix.core.EncryptionService
import com.quatador.mobile.platform.phoenix.core.GlobalUtils
import com.quatador.mobile.platform.phoenix.core.SignInException
import com.quatador.mobile.platform.phoenix.core.Utils
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse

class d4(@JvmField val first: Any, @JvmField val second: Any) : k4.g, ExtentThunk, SynchronizationGuard.CriticalSection<Any?>, OnCompleteListener<Any>, AuthorizationService.TokenResponseCallback {
    override fun c(info: MediaSession.ControllerInfo) {
        val legacyStub = first as k4
        val description = second as MediaDescriptionCompat
        val mediaId = description.mediaId
        // TextUtils.isEmpty covers both a null and an empty ID, so neither can reach the window
        // search below.
        if (TextUtils.isEmpty(mediaId)) {
            Log.w("MediaSessionLegacyStub", "onRemoveQueueItem(): Media ID shouldn't be null")
            return
        }
        val player = legacyStub.g.s
        // Without COMMAND_GET_TIMELINE the timeline cannot be searched, so the request is dropped
        // with a warning.
        if (!player.isCommandAvailable(Player.COMMAND_GET_TIMELINE)) {
            Log.w(
                "MediaSessionLegacyStub",
                "Can't remove item by ID without COMMAND_GET_TIMELINE being available"
            )
            return
        }
        val timeline = player.currentTimeline
        // One Window is refilled by getWindow for every index instead of allocating one per
        // window.
        val window = Timeline.Window()
        for (i in 0 until timeline.getWindowCount()) {
            if (TextUtils.equals(
                    timeline.getWindow(i, window).mediaItem.mediaId,
                    mediaId
                )
            ) {
                // Only the first window whose media ID matches is removed. Later duplicates stay,
                // and with no match the player is unchanged.
                player.removeMediaItem(i)
                return
            }
        }
    }

    override fun execute(): Any? {
        // Returns whatever Uploader.a gives, as the result of the guarded critical section.
        return Uploader.a(first as Uploader, second as TransportContext)
    }

    override fun invoke(o: Any?) {
        val createTemporaryItemSupplies = first as BehaviorBuilder
        val tmp = second as Behavior
        // A fresh list is handed to h_2 to fill; when h_2 is null, the behavior gets an empty
        // supply list.
        val temporaryItemSupplies = ArrayList<Resource>()
        val fromTemporaryItemSupplies = createTemporaryItemSupplies.h_2
        fromTemporaryItemSupplies?.invoke(o, temporaryItemSupplies)
        tmp.setDynamicSupplies(temporaryItemSupplies)
    }

    override fun onComplete(task: Task<Any>) {
        return EnhancedIntentService.b(first as EnhancedIntentService, second as Intent, task)
    }

    override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
        val callback = first as AuthHelper.AppInstanceCallback
        val store = second as AppInstanceStore
        // An exception takes precedence even if a response is also present. It is reported with
        // code 9001 and a SignInException built with true as its third argument.
        if (ex != null) {
            GlobalUtils.Log.e("AuthHelper", "performTokenRequest: Error code: " + ex.code + " Error message: " + ex.errorDescription)
            val exception = SignInException(ex.code, ex.errorDescription, true)
            l0.c("phnx_create_app_instance_failure", "Token Exchange Failure")
            callback.onResult(
                9001,
                null,
                exception
            )
        } else if (response != null) {
            val refreshToken = response.refreshToken
            // Both values are read from additionalParameters, which gives null for a missing key.
            val deviceSecret = response.additionalParameters["device_secret"]
            val cookies = response.additionalParameters["cookies"]
            store.putValue("refresh_token", refreshToken)
            store.putValue("device_secret", deviceSecret)
            store.putValue("access_token", response.accessToken)
            store.putValue("id_token", response.idToken)
            // The expiry is kept twice: once converted to epoch time by AccountUtils and once as
            // the raw string.
            val accessTokenExpirationTime = response.accessTokenExpirationTime.toString()
            store.putValue(
                "cred_expiry_epoch",
                AccountUtils.getExpiryTimeInEpoch(accessTokenExpirationTime)
            )
            store.putValue("credentials_expiry_time_duration", accessTokenExpirationTime)
            store.putValue("app_cookies", cookies)
            // Written after all putValue calls, so the encrypted snapshot of store.data includes
            // the new tokens.
            Utils.SharedPreferenceUtils.putStringToPhoenixSharedPreference(
                store.context,
                "app_instance",
                EncryptionService.encryptStringWithDCRKey(store.context, store.data.toString())
            )
            AnalyticsTracker.getInstance().logEvent(
                "phnx_create_app_instance_success",
                null
            )
            // Success is reported only after the store is persisted and the event is logged.
            callback.onResult(Activity.RESULT_OK, null, null)
        } else {
            GlobalUtils.Log.e(
                "AuthHelper",
                "App Instance account performTokenRequest error: AuthorizationException and TokenResponse are null"
            )
            // When both arguments are null, the exception gets code 11 and false as its third
            // argument, unlike the true used for an authorization error. The callback still
            // receives 9001.
            val exception = SignInException(
                11,
                "App Instance account performTokenRequest error: AuthorizationException and TokenResponse are null",
                false
            )
            l0.c("phnx_create_app_instance_failure", "Invalid Token Response")
            callback.onResult(
                9001,
                null,
                exception
            )
        }
    }
}
