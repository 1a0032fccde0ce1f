/*
 * Opens, shares and copies articles outside the app's own screens. loadExternalArticle checks the
 * URL first. It then hands the URL to a Custom Tab when CustomTabsHelper reports a capable
 * package, or else to launchInDefaultBrowser. That method pins the intent to whichever activity
 * resolves a bare https link. The Facebook and Twitter actions go through shareToAppOrFallback,
 * which prefers an installed app that matches a package name and otherwise opens that service's
 * web share page. shareArticle and copyArticle read the title, link and summary from
 * ArticleContent, and truncateText shortens the summary. The object holds no state.
 */
package com.valsatec.article.ui.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.widgets.CustomTabsHelper

object ContentUtils {

    /**
     * Resolving a generic https intent finds the activity the system would use for web links. The
     * real URL intent is then pinned to that component, so no chooser appears. If nothing
     * resolves, the method does nothing, and launch failures are only logged.
     */
    internal fun launchInDefaultBrowser(context: Context, url: String) {
        // Open the URL with the activity that handles plain https links
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val browserIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
        val resolveInfo: ResolveInfo? = context.packageManager.resolveActivity(
            browserIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        resolveInfo?.let {
            intent.component = ComponentName(
                it.activityInfo.applicationInfo.packageName,
                it.activityInfo.name
            )
            try {
                context.startActivity(intent)
            } catch (exception: Exception) {
                Log.e("ContentUtils", "Unable to open the url in the browser.", exception)
            }
        }
    }

    /**
     * Sends url as plain text to the first ACTION_SEND activity whose package name contains
     * targetPackage, ignoring case. If there is no such activity, it opens fallbackUrl in a Custom
     * Tab, and if that throws, in the default browser.
     */
    private fun shareToAppOrFallback(
        context: Context,
        url: String,
        targetPackage: String,
        fallbackUrl: String
    ) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
        val activities: List<ResolveInfo> =
            context.packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )

        val possibleActivityInfo =
            activities.find {
                it.activityInfo.packageName.contains(
                    targetPackage,
                    true
                )
            }
                ?.activityInfo

        if (possibleActivityInfo != null) {
            // A Facebook/Twitter app has possibly been found, start an activity from it.
            val activityInfo: ActivityInfo = possibleActivityInfo
            intent.setClassName(
                activityInfo.packageName, activityInfo.name
            )
            context.startActivity(intent)
        } else {
            // Facebook/Twitter app does not exist, launch the mobile web version.
            val customTabsIntent = CustomTabsIntent.Builder().build()
            try {
                customTabsIntent.launchUrl(
                    context, Uri.parse(fallbackUrl)
                )
            } catch (ex: Throwable) {
                launchInDefaultBrowser(
                    context,
                    fallbackUrl
                )
            }
        }
    }

    /**
     * Only the article link goes on the clipboard. If the clipboard service is unavailable, the
     * call is skipped.
     */
    fun copyArticle(content: ArticleContent, context: Context) {
        val clipboardManager = ContextCompat.getSystemService<ClipboardManager?>(
            context, ClipboardManager::class.java
        )
        val clip = ClipData.newPlainText("Share Link", content.link)
        clipboardManager?.setPrimaryClip(clip)
    }

    /**
     * Prefers image.url and uses originalUrl when url is null or blank. An article with no image
     * yields an empty string.
     */
    fun getArticleImageUrl(articleContent: ArticleContent): String =
        articleContent.image?.let { articleImage ->
            val url = articleImage.url
            if (!url.isNullOrBlank()) {
                url
            } else {
                articleImage.originalUrl
            }
        } ?: ""

    /**
     * An article that is not hosted is external. For hosted articles, VIDEO is internal and OFFNET
     * and WEBPAGE are external. Any other type is external only when it has no body text, so a
     * hosted article whose contentBody is blank counts as external.
     */
    fun isExternalArticle(articleContent: ArticleContent) =
        if (!articleContent.isHosted) {
            true
        } else {
            when (articleContent.type) {
                ArticleType.VIDEO -> false
                ArticleType.OFFNET, ArticleType.WEBPAGE -> true
                else -> {
                    articleContent.contentBody.isNullOrBlank()
                }
            }
        }

    fun loadExternalArticle(
        context: Context,
        articleUrl: String,
        launchInBrowser: Boolean = false
    ) {
        // Blank URLs are ignored. A non-blank URL that fails Patterns.WEB_URL, such as one with a
        // custom scheme, is handed to any activity that handles ACTION_VIEW for it. The method
        // then returns without trying a browser.
        if (articleUrl.isNotBlank()) {
            var isValidUrl = false
            if (!TextUtils.isEmpty(articleUrl)) {
                try {
                    isValidUrl = Patterns.WEB_URL.matcher(articleUrl).matches()
                } catch (e: Throwable) {
                    Log.e("ContentUtils", "Url is not valid.", e)
                }
            }
            if (!isValidUrl) {
                try {
                    val localUrl = Intent(Intent.ACTION_VIEW).setData(Uri.parse(articleUrl))
                    context.startActivity(localUrl)
                } catch (e: Exception) {
                    Log.e("ContentUtils", "No activity found to open the url.", e)
                }
                return
            }
        } else {
            return
        }

        // launchInBrowser skips Custom Tabs entirely. Otherwise a Custom Tab is used only when
        // CustomTabsHelper returns a package, and the default browser is the fallback when none
        // exists or the launch throws.
        if (launchInBrowser) {
            launchInDefaultBrowser(context, articleUrl)
        } else {
            val customTabsPackageName =
                CustomTabsHelper.getPackageNameToUse(context)
            if (customTabsPackageName == null) {
                launchInDefaultBrowser(context, articleUrl)
            } else {
                val builder = CustomTabsIntent.Builder()
                builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
                builder.setShowTitle(true)
                val customTabsIntent = builder.build()
                // The referrer is set to this app's package as an android-app URI, so the opened
                // page sees the app as its source.
                customTabsIntent.intent.putExtra(
                    Intent.EXTRA_REFERRER,
                    Uri.parse("android-app://" + context.packageName)
                )
                try {
                    customTabsIntent.launchUrl(
                        context, Uri.parse(articleUrl)
                    )
                } catch (ex: Throwable) {
                    launchInDefaultBrowser(
                        context,
                        articleUrl
                    )
                }
            }
        }
    }

    fun openShareFacebookAction(url: String, context: Context) {

        // The article URL is substituted into the fallback share page at %1$s.
        shareToAppOrFallback(
            context = context,
            url = url,
            targetPackage = "com.facebook.katana",
            fallbackUrl = "http://m.facebook.com/sharer.php?u=%1\$s".format(
                url
            )
        )
    }

    fun openShareTwitterAction(url: String, context: Context) {
        shareToAppOrFallback(
            context = context,
            url = url,
            targetPackage = "com.twitter.android",
            fallbackUrl = "https://twitter.com/intent/tweet?url=%1\$s".format(
                url
            )
        )
    }

    /**
     * this uses general share event of android system.
     */
    fun shareArticle(
        content: ArticleContent? = null,
        context: Context,
        shareWithLiveBlogButton: Boolean = false,
        liveBlogData: Pair<String, String> = Pair("", "")
    ) {
        // With shareWithLiveBlogButton, the title and link come from liveBlogData (first is the
        // title, second is the link), but the summary still comes from the article.
        var title = content?.title
        var link = content?.link
        val summary = truncateText(content?.summary, 160)

        if (shareWithLiveBlogButton) {
            title = liveBlogData.first
            link = liveBlogData.second
        }

        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            // With no summary, the shared text is just the link. Otherwise it is the link, a blank
            // line, then the summary.
            if (summary.isNullOrBlank()) {
                putExtra(Intent.EXTRA_TEXT, link)
            } else {
                putExtra(Intent.EXTRA_TEXT, link + "\n\n" + summary)
            }
            putExtra(Intent.EXTRA_TITLE, title)
        }

        // A chooser with no title is always shown, so the user picks the target app.
        context.startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Returns null for null input and returns text of up to maxChars unchanged. Longer text keeps
     * its first maxChars - 1 characters plus "...". For example, 200 characters with maxChars 160
     * become 159 characters and an ellipsis, 162 characters in all.
     */
    fun truncateText(text: String?, maxChars: Int): String? =
        if (text == null) {
            null
        } else {
            var finalText = text
            if (finalText.length > maxChars) {
                finalText = "${finalText.substring(0, maxChars - 1)}..."
            }
            finalText
        }
}
