/*
 * State reached once LiveChat accepts the token sign-in.
 */
package com.yahoo.mobile.client.android.abu.tv.live

class Login : State()
