/*
 * Helpers for sharing through Android intents: finding an exported share target by package prefix,
 * sending text, image or both to it, opening a chooser for this app or an article, opening the
 * store listing for an app, and shortening a URL. getShareAppInfo returns the ResolveInfo that
 * launchShareToApp expects, and launchShareToApp builds its intent through getBasicShareIntent.
 * The methods keep no state between calls. URL shortening is handed to ShortenUrlRepository, which
 * caches results.
 */
package com.yahoo.mobile.client.android.abu.common.share

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.annotation.StringRes
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.android.abu.common.app.isTW
import com.yahoo.mobile.client.android.abu.common.share.repository.ShortenUrlRepository
import kotlin.jvm.JvmStatic

class ShareAppUtils {
    /**
     * Picks the MIME type and extras that getBasicShareIntent puts on the share intent.
     */
    enum class ShareType {
        TEXT,
        IMAGE,
        TEXT_IMAGE
    }

    companion object {
        @JvmStatic
        @SuppressLint("QueryPermissionsNeeded")
        fun getShareAppInfo(packageName: String?, context: Context): ResolveInfo? {
            // A null or empty prefix returns null without querying the package manager.
            if (packageName.isNullOrEmpty()) return null
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
            }
            context.packageManager.queryIntentActivities(shareIntent, 0).forEach { resInfo ->
                val resPackageName = resInfo.activityInfo.packageName.lowercase()
                // The resolved package name is lowercased but the argument is not, so the prefix
                // has to be given in lowercase. For example, "com.foo" matches "com.foo.lite". The
                // first exported match in the query order is returned.
                if (resPackageName.startsWith(packageName) && resInfo.activityInfo.exported) return resInfo
            }
            return null
        }

        @JvmStatic
        fun launchAppStore(appName: String, context: Context) {
            // Tries the store app's market scheme first. If no activity handles it, the same id is
            // opened as a web page.
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appName")))
            } catch (activityNotFoundException: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$appName")
                    )
                )
            }
        }

        @JvmStatic
        fun launchShareThisAppText(
            context: Context?,
            @StringRes chooserTitleRes: Int,
            @StringRes subjectRes: Int
        ) {
            // A null context makes this a silent no-op.
            if (context == null) return
            try {
                context.startActivity(Intent.createChooser(
                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, context.getString(subjectRes))
                        putExtra(
                            Intent.EXTRA_TEXT,
                            if (CommonModule.app.isTW) {
                                "https://app-share.example/tw"
                            } else {
                                "https://app-share.example/default"
                            }
                        )
                    },
                    context.getString(chooserTitleRes)
                ))
            } catch (e: Exception) {
                // A failure to start the chooser is only printed, so the caller never sees it.
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun launchShareToApp(
            info: ResolveInfo,
            uri: Uri?,
            content: String?,
            shareType: ShareType,
            context: Context
        ) {
            // Expects a ResolveInfo such as one from getShareAppInfo. The explicit component sends
            // the intent straight to that activity, with no chooser.
            val activityInfo = info.activityInfo
            val shareIntent = getBasicShareIntent(uri, content, shareType).apply {
                component = ComponentName(
                    activityInfo.applicationInfo.packageName,
                    activityInfo.name
                )
            }
            context.startActivity(shareIntent)
        }

        private fun getBasicShareIntent(uri: Uri?, content: String?, shareType: ShareType): Intent {
            return Intent(Intent.ACTION_SEND).apply {
                // For TEXT and TEXT_IMAGE, null content becomes an empty string. For IMAGE and
                // TEXT_IMAGE, the uri is attached even when it is null.
                when (shareType) {
                    ShareType.TEXT -> {
                        this.type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, content ?: "")
                    }
                    ShareType.IMAGE -> {
                        this.type = "image/*"
                        putExtra(Intent.EXTRA_STREAM, uri)
                    }
                    ShareType.TEXT_IMAGE -> {
                        // A wildcard type is used so one intent can carry both a stream and text.
                        this.type = "*/*"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        putExtra(Intent.EXTRA_TEXT, content ?: "")
                    }
                }
            }
        }

        /**
         * Sends an ACTION_SEND intent to share an article's URL.
         */
        fun shareArticle(url: String, title: String, context: Context) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/html"
            intent.putExtra(Intent.EXTRA_SUBJECT, title)
            intent.putExtra(Intent.EXTRA_TEXT, url)
            val chooser = Intent.createChooser(
                intent,
                context.getString(R.string.common_share_chooser_title)
            )
            // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a non-Activity context, such as
            // the application context.
            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(chooser)
        }

        suspend fun shortenUrl(url: String): String? {
            // The repository always returns a non-null string, falling back to the original URL,
            // even though this signature allows null.
            return ShortenUrlRepository.shortenUrl(url)
        }
    }
}
