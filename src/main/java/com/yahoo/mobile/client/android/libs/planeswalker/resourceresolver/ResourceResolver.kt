/*
 * Pixel conversion reads the system display metrics, so it needs no registered context, while the
 * string, colour and dimension lookups read the application context held by ContextRegistry (which
 * MboxEnvironment.setContext registers) and so depend on it being set first. The JvmName-annotated
 * getters and functions give Java callers plain static names for the same conversions.
 */
package com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.yahoo.mobile.client.android.libs.planeswalker.core.ContextRegistry

/**
 * Resource helpers: dp values become pixels by the display density; strings, colours and
 * dimensions come from the registered application context.
 */
@get:JvmName("dpOf")
val Number.dp: Float
    get() = toFloat() * Resources.getSystem().displayMetrics.density

@JvmName("numberDp")
fun Number.getDp(): Float = dp

/**
 * Converts through dp and truncates toward zero: at density 1.5, 3.dpInt is 4.5f, which becomes 4.
 */
@get:JvmName("dpIntOf")
val Number.dpInt: Int
    get() = dp.toInt()

@JvmName("numberDpInt")
fun Number.getDpInt(): Int = dpInt

fun dpInt(value: Number): Int = value.dpInt

fun getDpInt(value: Number): Int = value.dpInt

/**
 * formatArgs are spread into getString, so with none the raw resource string comes back.
 */
fun string(@StringRes id: Int, vararg formatArgs: Any?): String =
    ContextRegistry.getApplicationContext().getString(id, *formatArgs)

fun color(@ColorRes id: Int): Int = ContextCompat.getColor(ContextRegistry.getApplicationContext(), id)

fun pixelSize(@DimenRes id: Int): Int =
    ContextRegistry.getApplicationContext().resources.getDimensionPixelSize(id)
