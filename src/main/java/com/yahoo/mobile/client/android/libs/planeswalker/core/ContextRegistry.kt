package com.yahoo.mobile.client.android.libs.planeswalker.core

import android.content.Context
import com.yahoo.mobile.client.android.abu.common.CommonModule

/**
 * Hands the planeswalker helpers the application context: the one CommonModule.init was given.
 */
object ContextRegistry {
    @JvmStatic
    fun getApplicationContext(): Context = CommonModule.application
}
