/*
 * Opens a URL either in this activity, which hosts the mobile-web fragment in the content
 * container, or in an external browser. launchIntent picks the route and passes the URL and screen
 * config as extras. onCreate reads those extras, and onScreenConfigChange forwards later config
 * changes to the hosted fragment.
 */
package com.valsatec.article.ui.mweb

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.q
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat

import com.valsatec.article.ui.R
import com.yahoo.mobile.client.share.logging.Log

import java.net.MalformedURLException
import java.net.URL

/**
 * MWeb Activity for wrapping [ArticleMwebFragment]
 *
 */
class ArticleMwebActivity : AppCompatActivity(), ArticleMwebScreenController {

  companion object {
    private const val logTag = "ArticleMwebActivity"

    fun launchIntent(
      context: Context,
      url: String,
      articleMwebScreenConfig: ArticleMwebScreenConfig? = null
    ): Unit {
      // An empty URL, or an exception from the matcher, counts as no match and falls through to
      // the external browser.
      val matches = if (!TextUtils.isEmpty(url)) {
        try {
          Patterns.WEB_URL.matcher(url).matches()
        } catch (e: Throwable) {
          Log.e(logTag, "Url is not valid.", e)
          false
        }
      } else {
        false
      }
      if (matches) {
        var host: String? = null
        try {
          host = URL(url).host
        } catch (_: MalformedURLException) {
        } finally {
          val isYahooDomain  = host != null && (host.endsWith(".yahoo.com") || host.endsWith(".quatador.com"))
          if (isYahooDomain) {
            val bundle = bundleOf("url" to url, "screen_config" to articleMwebScreenConfig)
            val intent = Intent(context, ArticleMwebActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
            return
          }
        }
      }
      // This is reached for invalid URLs and for hosts outside the two suffixes. Failures, such as
      // no app being able to handle the intent, are logged rather than thrown.
      try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
      } catch (e: Exception) {
        Log.e(logTag, "Error launching url in mobile browser", e)
      }
    }
  }

  lateinit var url: String
  private lateinit var screenConfig: ArticleMwebScreenConfig

  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)
    // A missing url extra becomes an empty string.
    url = intent.getStringExtra("url").orEmpty()
    screenConfig = intent.getParcelableExtra("screen_config") ?: ArticleMwebScreenConfig.default

    findViewById<View>(android.R.id.content)?.let {
      it.setBackgroundResource(R.color.article_ui_sdk_appbar_background)
      ViewCompat.setOnApplyWindowInsetsListener(it, q())
    }

    // The fragment is added only on first creation. After recreation, the fragment manager
    // restores the existing fragment.
    if (savedInstanceState == null) {
      val fragment = ArticleMwebFragment.newInstance(url, true, screenConfig)
      supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment)
        .commit()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putString("url", url)
    super.onSaveInstanceState(outState)
  }

  override fun onScreenConfigChange(
    config: ArticleMwebScreenConfig,
    targetArticleUuid: String
  ) {
    // The config is kept even when the content container holds no ArticleMwebFragment, in which
    // case nothing is forwarded.
    screenConfig = config
    (supportFragmentManager.findFragmentById(android.R.id.content) as? ArticleMwebFragment)
      ?.onScreenConfigChange(config, targetArticleUuid)
  }
}
