/*
 * State held during a token fetch and sign-in; requestToken refuses to start another.
 */
package com.yahoo.mobile.client.android.abu.tv.live

object Progress : State()
