/*
 * Builds and posts Android notifications from a NotificationRequest, and removes user-targeted
 * notifications when the account becomes null. sendNotification rejects requests with no
 * description. Otherwise it runs fireNotification under a partial wake lock; that step prepares
 * the channel, tap intent and large icon, then posts one plain notification or a grouped
 * notification with a group summary. After a successful post it calls
 * request.notifyNotificationFired. Every outcome, including thrown errors, comes back as a
 * NotificationResult string. init must be called once so that account sign-out, observed only
 * after SSO finishes, triggers clearActiveUserNotifications.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.PowerManager
import android.service.notification.StatusBarNotification
import androidx.annotation.RequiresPermission
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.quatador.mobile.analytics.SessionTrigger
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.i13n.insertSessionAttr
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.notification.request.NotificationGroup
import com.yahoo.mobile.client.android.newsabu.notification.request.NotificationRequest
import com.yahoo.mobile.client.share.logging.Log

object NotificationLauncher {
    const val TAG = "NotificationLauncher"

    const val KEY_LINK = "key_deeplink"
    const val KEY_MESSAGE_ID = "key_message_id"
    const val KEY_MESSAGE_OBJECT = "key_message_object"
    const val KEY_TOPIC_ID = "key_topic_id"
    const val KEY_MESSAGE_TEXT = "key_message_text"
    const val KEY_I13N_PARAMS = "key_i13n_params"
    const val KEY_FROM_NOTIFICATION = "key_from_notification"

    const val ACTION_NOTIFICATION = "com.yahoo.mobile.common.util.ACTION_NOTIFICATION"

    /**
     * Each group's summary is posted with the group id as tag and this fixed id, so a new grouped
     * post replaces that group's previous summary instead of adding another.
     */
    private const val GROUP_SUMMARY_NOTI_PRIVATE_ID = 10000

    /**
     * 60 * 1000 = 60 000 ms, after which the lock releases itself even if the finally block is
     * never reached.
     */
    private const val WAKE_LOCK_TIMEOUT = 60 * 1000L

    /**
     * Set to true only on notifications whose request has a targetUserGUID;
     * clearActiveUserNotifications looks for it.
     */
    private const val EXTRA_IS_USER = "com.yahoo.mobile.client.android.newstw.IS_USER"

    /**
     * Collects the active notifications whose extras have this flag set to true, then cancels each
     * by its own tag and id pair. Posts always carry the group id as a tag, so an id alone would
     * not match them.
     */
    private fun clearActiveUserNotifications(context: Context) {
        val notificationManager =
            context.getSystemService(NotificationManager::class.java)
        val activeList = notificationManager.activeNotifications
        val userNotifications = mutableListOf<StatusBarNotification>().apply {
            for (v in activeList) {
                val notification = v.notification
                val bundle = notification.extras
                // Notifications without the extra read as false and are left in place.
                if (bundle.getBoolean(EXTRA_IS_USER, false)) {
                    add(v)
                }
            }
        }
        Log.d(TAG, "cancel user notifications, count: ${userNotifications.size}")
        for (noti in userNotifications) {
            notificationManager.cancel(noti.tag, noti.id)
        }
    }

    @RequiresPermission(Manifest.permission.POST_NOTIFICATIONS)
    suspend fun sendNotification(request: NotificationRequest): NotificationResult {
        // Returns before any wake lock or posting; for example topicId "t1" and templateArgKey
        // "k2" give "no description for [t1, k2]".
        if (request.description == null) {
            return NotificationResult(
                String.format(
                    NotificationResult.RESULT_NO_DESCRIPTION_PATTERN,
                    request.topicId,
                    request.templateArgKey
                )
            )
        }
        // Any Throwable from channel setup, image loading, posting or the listener is turned into
        // an exception result, so callers check isOk rather than catching.
        return try {
            // Release runs after action finishes, whether it returns normally or throws.
            request.context.doWithWakeLock {
                fireNotification(request)
                // Reached only if fireNotification returned without throwing, so the request hears
                // only about notifications that were actually posted.
                request.notifyNotificationFired()
            }
            NotificationResult(NotificationResult.RESULT_OK)
        } catch (t: Throwable) {
            Log.d(TAG, "error", t)
            NotificationResult(t)
        }
    }

    @RequiresPermission(Manifest.permission.POST_NOTIFICATIONS)
    private suspend fun fireNotification(request: NotificationRequest) {
        if (NotificationUtils.isChannelRequired) {
            NotificationUtils.createChannel(request.context, request.channelId)
        }

        val groupId = request.notiGroup.groupId
        val notiId = request.privateId

        // notiId doubles as the PendingIntent request code, keeping each notification's tap intent
        // separate.
        val contentIntent = getContentIntent(notiId, request)
        val builder = NotificationCompat.Builder(request.context, request.channelId)
        builder
            .setLargeIcon(createLargeIcon(request))
            .setSmallIcon(R.drawable.app_push_notification_icon)
            .setContentTitle(request.title)
            .setContentText(request.description)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .setIsForYahooUser(request)

        // With a non-empty summary, the expanded view shows the title, then the description and
        // summary as two inbox lines. Otherwise only the collapsed text is shown.
        if (request.summary.isNotEmpty()) {
            builder.setStyle(
                NotificationCompat.InboxStyle()
                    .setBigContentTitle(request.title)
                    .addLine(request.description)
                    .addLine(request.summary)
            )
        }

        setSoundSafely(builder)
        // Re-posting under the same tag and id updates the notification silently instead of
        // alerting again.
        builder.setOnlyAlertOnce(true)

        val notificationManager = NotificationManagerCompat.from(request.context)

        // Checked after building, so the large icon may already have been fetched. The thrown
        // exception reaches sendNotification as an "exception [...]" result.
        if (!notificationManager.areNotificationsEnabled()) {
            throw IllegalStateException("Notification is disabled")
        }

        // There are three paths. The default group posts ungrouped under its own groupId tag.
        // Other groups get a child plus a summary when grouping is supported. Otherwise the
        // notification is posted ungrouped but still tagged with groupId.
        if (request.notiGroup == NotificationGroup.GROUP_DEFAULT) {
            notificationManager.notify(
                NotificationGroup.GROUP_DEFAULT.groupId,
                notiId,
                builder.build()
            )
        } else if (NotificationUtils.isSupportGrouping) {
            builder.setGroup(groupId)
            notificationManager.notify(groupId, notiId, builder.build())
            // Posted after the child, under the same tag and the fixed summary id.
            notificationManager.notify(
                groupId,
                GROUP_SUMMARY_NOTI_PRIVATE_ID,
                createSummaryNotification(request)
            )
        } else {
            notificationManager.notify(groupId, notiId, builder.build())
        }

    }

    /**
     * Copies the current request's title and description, so the summary always reflects the
     * latest grouped post. It also carries the user extra, so sign-out clears it too.
     */
    private fun createSummaryNotification(request: NotificationRequest): Notification {
        val builder = NotificationCompat.Builder(request.context, request.channelId)
            .setSmallIcon(R.drawable.app_push_notification_icon)
            .setContentTitle(request.title)
            .setContentText(request.description)
            .setGroup(request.notiGroup.groupId)
            .setGroupSummary(true)
            .setAutoCancel(true)
        builder.setIsForYahooUser(request)
        return builder.build()
    }

    private suspend fun Context.doWithWakeLock(
        action: suspend () -> Unit
    ) {
        // If getting or acquiring the lock fails, the error is printed and powerLock is set to
        // null, so the action still runs, just without a lock.
        var powerLock: PowerManager.WakeLock? = null
        try {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            powerLock =
                powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "news:notification_icon")
            powerLock?.acquire(WAKE_LOCK_TIMEOUT)
        } catch (e: Exception) {
            e.printStackTrace()
            powerLock = null
        }

        try {
            action()
        } finally {
            // The lock may already have timed out after 60 s, so it is released only while still
            // held.
            if (powerLock?.isHeld == true) {
                powerLock.release()
            }
        }
    }

    /**
     * Falls back to the launcher image when imageUrl is null or loading fails, since getOrNull
     * yields null. If that drawable is missing, requireNotNull throws, and sendNotification
     * reports the error.
     */
    private suspend fun createLargeIcon(request: NotificationRequest): Bitmap {
        return request.imageUrl?.let {
            ImageLoader.getImageBitmap(request.context, it).getOrNull()
        } ?: run {
            requireNotNull(
                AppCompatResources.getDrawable(request.context, R.drawable.ic_launcher_news_image)
            ).toBitmap()
        }
    }

    /**
     * The data URI embeds messageId, so intents for different messages differ under
     * Intent.filterEquals, which ignores extras. Together with the request code, each notification
     * keeps its own extras. FLAG_IMMUTABLE fixes those extras at creation.
     */
    private fun getContentIntent(privateId: Int, request: NotificationRequest) =
        Intent(request.context, request.activityClazz).let { intent ->
            intent.action = ACTION_NOTIFICATION
            intent.data = Uri.parse(
                "${CommonModule.app.customScheme}://notification_launcher/${request.messageId}"
            )
            // fill intent extra data
            intent.putExtra(KEY_LINK, request.link)
            intent.putExtra(KEY_MESSAGE_ID, request.messageId)
            intent.putExtra(KEY_MESSAGE_OBJECT, request.payload.remoteMessage)
            intent.putExtra(KEY_TOPIC_ID, request.topicId)
            intent.putExtra(KEY_MESSAGE_TEXT, request.title)
            intent.putExtra(KEY_I13N_PARAMS, request.getI13nParams())
            intent.putExtra(KEY_FROM_NOTIFICATION, true)
            intent.insertSessionAttr(SessionTrigger.Type.NOTIFICATION, request.topicId)
            PendingIntent.getActivity(
                request.context,
                privateId,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }

    /**
     * Only the presence of targetUserGUID matters; the GUID value itself is not stored in the
     * notification.
     */
    private fun NotificationCompat.Builder.setIsForYahooUser(request: NotificationRequest) = apply {
        request.targetUserGUID
            ?.let {
                addExtras(bundleOf(EXTRA_IS_USER to true))
            }
    }

    /**
     * If looking up the default ringtone throws VerifyError, the error is logged and no explicit
     * sound is set.
     */
    private fun setSoundSafely(builder: NotificationCompat.Builder) = builder.apply {
        try {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        } catch (e: VerifyError) {
            Log.e(TAG, "can't get ringtone", e)
            null
        }?.let { uri ->
            setSound(uri)
        }
    }

    /**
     * The SSO observer removes itself on the first true value, so each init registers exactly one
     * account observer. That observer is never removed, and every null account emission clears
     * user notifications using the retained context.
     */
    fun init(context: Context) {
        val accountHelper = AccountHelper.getInstance()
        accountHelper.ssoState.observeForever(object : Observer<Boolean> {
            override fun onChanged(isSsoFinished: Boolean) {
                if (isSsoFinished) {
                    accountHelper.ssoState.removeObserver(this)
                    accountHelper.accountLiveData.observeForever { account ->
                        if (account == null) {
                            clearActiveUserNotifications(context)
                        }
                    }
                }
            }

        })
    }

    interface NotificationLauncherListener {
        fun onNotificationFired(request: NotificationRequest)
    }

    data class NotificationResult(val result: String) {
        /**
         * Formats the message, class name and first stack frame, for example "exception
         * [boom:java.lang.IllegalStateException:A.b(A.kt:3)]".
         */
        constructor(e: Throwable) :
                this(
                    String.format(
                        RESULT_EXCEPTION_PATTERN,
                        "${e.message}:${e.javaClass.canonicalName}:${e.stackTrace[0]}"
                    )
                )

        companion object {
            const val RESULT_OK = "ok"
            const val RESULT_NO_DESCRIPTION_PATTERN =
                "no description for [%s, %s]"
            const val RESULT_EXCEPTION_PATTERN = "exception [%s]"
        }

        /**
         * Compares with "ok" ignoring case, so only RESULT_OK-style results count as success.
         */
        val isOk: Boolean
            get() = RESULT_OK.equals(result, ignoreCase = true)
    }
}
