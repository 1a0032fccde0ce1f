/*
 * Unchecked exception that carries a numeric error code and a message for failed API calls.
 */
package com.yahoo.android.comments.internal.service

class ApiException(val errorCode: Int, val errorMessage: String) : RuntimeException()
