package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** Loading of account pictures: the listener hears the picture, or null when there is none. */
object ImageLoader {
    interface IAccountImageLoaderListener {
        fun complete(bitmap: Bitmap?)
    }

    /**
     * Fetches the picture at [url] with [client] and shows it in [imageView] on the main thread; a
     * failed fetch or an answer that is no picture leaves the view as it was.
     */
    fun loadImageIntoView(client: OkHttpClient, context: Context?, url: String?, imageView: ImageView) {
        val main = Handler(context?.mainLooper ?: Looper.getMainLooper())
        val listener = object : IAccountImageLoaderListener {
            override fun complete(bitmap: Bitmap?) {
                if (bitmap != null) imageView.setImageBitmap(bitmap)
            }
        }
        client.newCall(Request.Builder().url(url!!).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post(DispatchRunnable(0, listener, null))
            }

            override fun onResponse(call: Call, response: Response) {
                val bitmap = response.use {
                    if (it.isSuccessful) BitmapFactory.decodeStream(it.body!!.byteStream()) else null
                }
                main.post(DispatchRunnable(0, listener, bitmap))
            }
        })
    }
}
