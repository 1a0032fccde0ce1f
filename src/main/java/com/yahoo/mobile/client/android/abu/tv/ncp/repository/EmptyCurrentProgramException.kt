/*
 * Defines an exception type that carries no message or cause.
 */
package com.yahoo.mobile.client.android.abu.tv.ncp.repository

class EmptyCurrentProgramException : Exception()
