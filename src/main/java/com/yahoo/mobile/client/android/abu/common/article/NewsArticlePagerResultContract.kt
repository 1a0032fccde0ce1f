/*
 * Launches the article pager from a NewsArticlePagerLaunchInfo through the app's intent provider
 * and turns the pager's reply into a Result. The pager builds that reply with createResultIntent,
 * and parseResult reads the same two extras back, so both sides must use these keys.
 */
package com.yahoo.mobile.client.android.abu.common.article

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yahoo.mobile.client.android.abu.common.CommonModule

/**
 * The result contract to start the news content activity
 */
class NewsArticlePagerResultContract : ActivityResultContract<NewsArticlePagerLaunchInfo, NewsArticlePagerResultContract.Result?>() {
  companion object {
    private const val RESULT_UUID = "result_uuid"
    private const val RESULT_UUID_IS_NTK_ITEM = "result_uuid_is_ntk_item"

    /**
     * A missing uuid extra becomes an empty string, and a missing flag becomes false.
     */
    private fun Intent.toResult(): Result {
      return Result(
        uuid = getStringExtra(RESULT_UUID) ?: "",
        isNtkItem = getBooleanExtra(RESULT_UUID_IS_NTK_ITEM, false)
      )
    }

    fun createResultIntent(uuid: String?, isNtkItem: Boolean): Intent {
      return Intent().apply {
        putExtra(RESULT_UUID, uuid)
        putExtra(RESULT_UUID_IS_NTK_ITEM, isNtkItem)
      }
    }
  }

  data class Result(val uuid: String, val isNtkItem: Boolean)

  override fun createIntent(context: Context, input: NewsArticlePagerLaunchInfo): Intent {
    return CommonModule.app.intentProvider.getNewsContentIntentByUUIDs(context, input)
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Result? {
    val resultIntent = intent
    // Any other result code, such as a cancel, or a missing intent yields null.
    return if (resultCode == Activity.RESULT_OK && resultIntent != null) {
      resultIntent.toResult()
    } else null
  }
}
