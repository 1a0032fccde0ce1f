package com.yahoo.canvass.stream.external.api

import android.app.Activity

/** Canvass calls it when the user takes an action (vote, post, reply) that needs a signed-in user. */
interface UserAuthenticationListener {
    fun userActionRequiresSignIn(activity: Activity)
}
