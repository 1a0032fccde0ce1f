package com.valsatec.android.module.modulesdk.notifications

/**
 * Whether the host lets a module offer notifications.
 */
enum class ModuleNotificationAccessState {
    DISABLED
}
