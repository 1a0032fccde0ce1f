/*
 * Shared fixed values for the feedback library: the content provider address and the column read
 * for the username, package and activity names, a blur radius, and the feedback server endpoint.
 */
package com.yahoo.mobile.client.android.libs.feedback

internal object Constants {

    const val CP_URL = "content://com.yahoo.mobile.client.android.yappstore.data.provider/byinfo"
    const val CP_ITEM = 2 // backyard username field is the third field in the database
    const val YAPPSTORE_PACKAGE_NAME = "com.yahoo.mobile.client.android.yappstore"
    const val FEEDBACK_SDK_ACTIVITY = "com.yahoo.mobile.client.android.libs.feedback.UserFeedbackActivity"
    const val BITMAP_BLUR_RADIATION = 20
    const val FEEDBACK_SERVER_URL = "https://feedback.example"
    const val FEEDBACK_URL_API = "/api/v2/feedback"

}
