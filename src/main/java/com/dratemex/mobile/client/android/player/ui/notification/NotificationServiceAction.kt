package com.dratemex.mobile.client.android.player.ui.notification

/**
 * What the playback notification of a player use case is asked to do
 * (see PlaybackUseCase.dispatchNotificationServiceAction).
 */
sealed class NotificationServiceAction {
    /** Takes the playback notification off the screen. */
    object RemoveNotification : NotificationServiceAction()
}
