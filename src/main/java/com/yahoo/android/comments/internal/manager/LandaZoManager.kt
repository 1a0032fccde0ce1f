/*
 * Declares the SDK's entry points: setup with InitConfig and AuthManager, UI setup and screen
 * launches driven by LaunchConfig, suspending SSO, login and logout calls, and comment counts
 * returned either from a suspending call or through a CommentsCallback.
 */
package com.yahoo.android.comments.internal.manager

import android.content.Context
import com.yahoo.android.comments.api.callback.CommentsCallback
import com.yahoo.android.comments.api.config.InitConfig
import com.yahoo.android.comments.api.config.LaunchConfig

/**
 * Top-level orchestrating service
 */
internal interface LandaZoManager {
  fun init(context: Context, initConfig: InitConfig, authManager: AuthManager)
  fun initUI(context: Context, launchConfig: LaunchConfig)
  suspend fun startSSO(): String?
  suspend fun completeSSO(codeB: String?): Boolean
  suspend fun isLoggedIn(): Boolean
  suspend fun logout(): Boolean
  fun launchCommentsActivity(context: Context, launchConfig: LaunchConfig)
  fun launchWriteAComment(context: Context, launchConfig: LaunchConfig)
  /**
   * Suspending batch form over a list of ids; the callback variant below takes one conversationId
   * instead.
   */
  suspend fun getCommentsCount(ids: List<String>): Map<String, Int>
  fun getCommentsCountCallback(conversationId: String, callback: CommentsCallback)
}
