/*
 * Named thumbnail sizes, each carrying its resolution string form.
 */
package com.yahoo.mobile.client.android.abu.tv.model

enum class ThumbnailResolution(val resolution: String) {
    STORY("276x276"),
    ORIGINAL("original");
}
