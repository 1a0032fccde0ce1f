/*
 * Sets up the app's single high-importance notification channel, asks for the notification
 * permission at most once every 30 days, and opens the system notification settings for this app.
 * The permission path is guarded by an in-memory flag and by a timestamp kept in its own
 * SharedPreferences file. The request is launched only when both allow it, and the result callback
 * clears the flag and records the time.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.yahoo.mobile.client.android.newsabu.R
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object NotificationUtils {
    const val ID_CHANNEL_ALL = "channel_all"

    private const val NOTIFICATION_PERMISSION_PREF = "notification_permission_pref"

    private const val KEY_LAST_NOTIFICATION_PERMISSION_DIALOG_SHOW_TIME = "key_notification_permission_last_show_time"

    val isSupportGrouping: Boolean
        get() = true
    val isChannelRequired: Boolean
        get() = true

    /**
     * Any id other than ID_CHANNEL_ALL is ignored, so no other channel is created here.
     */
    @JvmStatic
    fun createChannel(context: Context, channelId: String) {
        if (channelId == ID_CHANNEL_ALL) {
            createChannel(context)
        }
    }

    @JvmStatic
    fun createChannel(context: Context) {
        // isChannelRequired is constant true, so the channel is always built, with a badge and
        // full content on the lock screen.
        if (isChannelRequired) {
            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The user-visible name of the channel.
            val name = context.getString(R.string.notification_channel_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(ID_CHANNEL_ALL, name, importance)
            mChannel.setShowBadge(true)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mNotificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Stays true from launch until the result callback runs, which blocks a second request while
     * one is pending.
     */
    var isShowingSystemNotificationPermissionDialog = false
        private set

    @SuppressLint("InlinedApi")
    fun showNotificationPermissionDialogIfNeed(activity: AppCompatActivity) {
        if (shouldShowNotificationPermissionDialog(activity)) {
            isShowingSystemNotificationPermissionDialog = true

            val launcher = activity.registerForActivityResult(
                    androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                isShowingSystemNotificationPermissionDialog = false
                updateNotificationPermissionDialogShowTime(activity)
            }
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * All three conditions must hold: API 33 or above without the permission, no request pending,
     * and at least 30 days since the recorded time. With no saved time the default 0 makes the gap
     * very large, so the first check passes, while a request 29 days ago blocks it. Below API 33
     * this always returns false.
     */
    private fun shouldShowNotificationPermissionDialog(context: Context): Boolean {
        val pref = context.getSharedPreferences(NOTIFICATION_PERMISSION_PREF, Context.MODE_PRIVATE)

        val lastShowTime = pref.getLong(KEY_LAST_NOTIFICATION_PERMISSION_DIALOG_SHOW_TIME, 0)
        val notificationPermissionDenied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        return notificationPermissionDenied
                && !isShowingSystemNotificationPermissionDialog
                && System.currentTimeMillis() - lastShowTime >= TimeUnit.DAYS.toMillis(30)
    }

    private fun updateNotificationPermissionDialogShowTime(context: Context) {
        val pref = context.getSharedPreferences(NOTIFICATION_PERMISSION_PREF, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putLong(KEY_LAST_NOTIFICATION_PERMISSION_DIALOG_SHOW_TIME, System.currentTimeMillis())
        editor.apply()
    }

    @JvmStatic
    fun openNotificationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        // EXTRA_APP_PACKAGE points the settings screen at this app's own page.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }
}
