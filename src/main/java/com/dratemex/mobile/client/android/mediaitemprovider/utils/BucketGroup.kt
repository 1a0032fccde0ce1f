package com.dratemex.mobile.client.android.mediaitemprovider.utils

/** The experiment bucket group the video requests are sent for. */
enum class BucketGroup(val value: String) {
    PROD("prod")
}
