/*
 * Contract for turning a codeA and a token into a nullable result string.
 */
package com.yahoo.android.comments.internal.manager

internal interface SSOManager {
  suspend fun register(codeA: String?, token: String?): String?
}
