package com.valsatec.android.module.modulesdk.notifications

import android.os.Bundle
import androidx.core.app.NotificationCompat

/**
 * This class contains the information needed by the Android system to present a Module notification
 */
internal data class ModuleNotificationInfo(val builder: NotificationCompat.Builder,
                                           val notificationId: Int,
                                           val notificationImageUrl: String? = null,
                                           val contentBundle: Bundle,
                                           val dismissBundle: Bundle? = null)
