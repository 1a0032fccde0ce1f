package com.dratemex.mobile.client.android.player.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dratemex.mobile.client.android.player.ui.notification.NotificationServiceAction

/**
 * What a player view plays for: inline video, audio (which may go on in the background) or a
 * cast session. Audio and cast playback are shown in a playback notification.
 */
enum class PlaybackUseCase {
    VIDEO,
    AUDIO,
    CAST;

    /**
     * Shows the playback notification of the player's use case; video has none, nor has a view without a player id.
     */
    fun startNotificationService(context: Context, playerId: String?) {
        if (this == VIDEO || playerId == null) return
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(name.lowercase())
            .setOngoing(true)
            .build()
        try {
            manager.notify(notificationId, notification)
        } catch (e: SecurityException) {
            // notification permission was revoked
        }
    }

    /** The id of this use case's playback notification: one notification per use case. */
    private val notificationId: Int
        get() = NOTIFICATION_ID_BASE + ordinal

    /** Carries out [action] on this use case's playback notification. */
    fun dispatchNotificationServiceAction(context: Context, action: NotificationServiceAction) {
        when (action) {
            NotificationServiceAction.RemoveNotification ->
                NotificationManagerCompat.from(context).cancel(notificationId)
        }
    }

    companion object {
        private const val NOTIFICATION_ID_BASE = 0x7D50
        const val CHANNEL_ID = "vdms_playback"
    }
}
