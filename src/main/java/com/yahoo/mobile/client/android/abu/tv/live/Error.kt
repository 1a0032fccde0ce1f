/*
 * Marks a failed token fetch or a rejected chat sign-in.
 */
package com.yahoo.mobile.client.android.abu.tv.live

class Error : State()
