package com.quatador.mobile.platform.phoenix.core

import android.graphics.Bitmap

/** Loading of account pictures: the listener hears the picture, or null when there is none. */
object ImageLoader {
    interface IAccountImageLoaderListener {
        fun complete(bitmap: Bitmap?)
    }
}
