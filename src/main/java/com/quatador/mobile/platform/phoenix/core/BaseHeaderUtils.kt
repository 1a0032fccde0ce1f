/*
 * Adds a debug bucket override, read from the default shared preferences under a string-resource
 * key, as a "bucket" header when the stored value is non-empty, then builds the headers;
 * Headers.Builder.add appends, so an existing bucket header is kept alongside it.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.preference.PreferenceManager
import okhttp3.Headers

internal class BaseHeaderUtils {
    companion object {
        const val HEADER_KEY_BUCKET = "bucket"

        /**
         * Utility to add bucket info to header if set
         */
        @JvmStatic
        fun appendBucketHeader(context: Context, builder: Headers.Builder): Headers? {
            val bucketPrefKey = context.getString(R.string.KEY_DEBUG_BUCKET_OVERRIDE)
            val sharedPref =
                PreferenceManager.getDefaultSharedPreferences(context)
            val bucketOverride = sharedPref.getString(bucketPrefKey, "")
            if (!bucketOverride.isNullOrEmpty()) {
                builder.add(HEADER_KEY_BUCKET, bucketOverride)
            }
            return builder.build()
        }
    }
}
