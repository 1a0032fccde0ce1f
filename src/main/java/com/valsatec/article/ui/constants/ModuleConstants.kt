/*
 * Holds one string constant, visible only inside this Kotlin module.
 */
package com.valsatec.article.ui.constants

internal object ModuleConstants {
    const val NOTIFICATION_MODULE_CONTEXT_ID = "NOTIFICATION_MODULE_CONTEXT"
}
