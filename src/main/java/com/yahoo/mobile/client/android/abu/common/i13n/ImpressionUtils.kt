/*
 * Adds intent extras from which a session trigger can be built: the trigger type as text and, when
 * given, a session name.
 */
package com.yahoo.mobile.client.android.abu.common.i13n

import android.content.Intent
import android.os.Parcelable
import com.quatador.mobile.analytics.SessionTrigger

fun Intent.insertSessionAttr(type: SessionTrigger.Type, name: Any?): Intent {
    // insert an extra to build session trigger
    this.putExtra("com.quatador.mobile.analytics.session_type", type.toString())
    // A name that is neither a String nor a Parcelable, null included, is left out, so only the
    // type extra is set.
    if (name is String) {
        this.putExtra("com.quatador.mobile.analytics.session_name", name)
    } else if (name is Parcelable) {
        this.putExtra("com.quatador.mobile.analytics.session_name", name)
    }

    // Returns the same Intent so calls can be chained.
    return this
}
