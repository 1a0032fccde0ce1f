/*
 * Trades a non-blank codeA and token for a codeB. It builds an SSORequestBody whose source label
 * comes from InitConfig, tags the request with a fresh request id, and sends it through ApiService
 * wrapping SSOApi.register.
 */
package com.yahoo.android.comments.internal.manager

import android.util.Log
import com.yahoo.android.comments.api.config.InitConfig
import com.yahoo.android.comments.api.enums.ProductType
import com.yahoo.android.comments.internal.api.SSOApi
import com.yahoo.android.comments.internal.datamodel.OpenWebRequest
import com.yahoo.android.comments.internal.datamodel.SSORequestBody
import com.yahoo.android.comments.internal.datamodel.SSOResponse
import com.yahoo.android.comments.internal.generator.RIDGenerator
import com.yahoo.android.comments.internal.service.ApiResponse
import com.yahoo.android.comments.internal.service.ApiService

internal class SSOManagerImpl(
  private val ssoApi: SSOApi,
  private val apiService: ApiService,
  private val initConfig: InitConfig,
  private val ridGenerator: RIDGenerator
) : SSOManager {

  override suspend fun register(codeA: String?, token: String?): String? {
    // A null, empty or whitespace-only codeA or token returns null before any request is built.
    if (codeA.isNullOrBlank() || token.isNullOrBlank()) return null

    // The %1$s placeholder takes the token, so "abc" becomes "Bearer abc".
    val bearerToken = "Bearer %1\$s".format(token)
    val body = buildRequestBody(codeA, initConfig)
    val yRid = ridGenerator.createRequestId()
    Log.d("CommentsSDK", "register: body: $body")
    Log.d("CommentsSDK", "register: yrid : $yRid")

    val ssoResult = apiService.fetch {
      ssoApi.register(bearerToken, yRid, body)
    }

    // Success yields openWeb's codeB, or null when openWeb is absent; Error rethrows its exception
    // to the caller; any other ApiResponse gives null.
    return when (ssoResult) {
      is ApiResponse.Success -> (ssoResult.data as SSOResponse).openWeb?.codeB
      is ApiResponse.Error -> throw ssoResult.exception
      else -> null
    }
  }

  private fun buildRequestBody(codeA: String, initConfig: InitConfig): SSORequestBody {
    return SSORequestBody(OpenWebRequest(codeA, resolveSource(initConfig)))
  }
  /**
   * The branches are checked in order, so either migration flag wins over productType: an Aol
   * product with a migration flag set still gets "migration_staging".
   */
  private fun resolveSource(initConfig: InitConfig) = when {
    initConfig.verifyFinanceMigration() || initConfig.verifyMigration -> "migration_staging"
    initConfig.productType == ProductType.Aol -> "aol"
    else -> "yahoo"
  }
}
