package com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver.color as resolveColor
import com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver.dp as dpOf
import com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver.dpInt as dpIntOf
import com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver.string as resolveString

/**
 * The same resource helpers under the package the app's modules import them from; they forward
 * to the planeswalker resource resolver.
 */
@get:JvmName("dpOf")
val Number.dp: Float
    get() = dpOf

@get:JvmName("dpIntOf")
val Number.dpInt: Int
    get() = dpIntOf

@JvmName("numberDpInt")
fun Number.getDpInt(): Int = dpIntOf

fun getDpInt(value: Number): Int = value.dpIntOf

fun dpInt(value: Number): Int = value.dpIntOf

fun string(@StringRes id: Int, vararg formatArgs: Any?): String = resolveString(id, *formatArgs)

fun color(@ColorRes id: Int): Int = resolveColor(id)
