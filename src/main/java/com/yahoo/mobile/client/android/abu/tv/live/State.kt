/*
 * Sealed parent of the chat login states such as Logout, Progress, Login and Error.
 */
package com.yahoo.mobile.client.android.abu.tv.live

sealed class State
