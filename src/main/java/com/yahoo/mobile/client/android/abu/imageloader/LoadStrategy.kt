/*
 * Declares what an image engine must do: load a request into a view, cancel a view's pending
 * request, and fetch a bitmap by suspending.
 */
package com.yahoo.mobile.client.android.abu.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

/**
 * The engine ImageLoader hands its requests to.
 */
interface LoadStrategy {
    fun load(options: LoadOptions, target: ImageView)

    fun clear(view: View)

    suspend fun getBitmap(context: Context, url: String): Bitmap
}
