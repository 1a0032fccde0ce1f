/*
 * Initial state, and the one set whenever the account logs out.
 */
package com.yahoo.mobile.client.android.abu.tv.live

object Logout : State()
