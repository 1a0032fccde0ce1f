/*
 * Holds the fallback comment namespace and a guidelines-text supplier, which is called each time
 * stream params are built.
 */
package com.yahoo.mobile.client.android.abu.common.comments

import android.text.SpannableString

class CanvassConfig(
    val namespace: String,
    val customGuidelinesProvider: () -> SpannableString?
)
