/*
 * Entry point for comments. It holds the app-supplied CanvassConfig, sets up the Canvass library
 * once with cookie, sign-in and toast handlers, and builds the per-page CanvassParams. Config must
 * be set first, because both getCanvass and createStreamPageParams throw while it is null. After
 * that, every count query and screen launch goes through the one shared Canvass instance.
 */
package com.yahoo.mobile.client.android.abu.common.comments

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.TextUtils
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.external.api.UserAuthenticationListener
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.share.yokhttp.YOkHttp

object CanvassManager {
    @JvmStatic
    var config: CanvassConfig? = null
        internal set

    /**
     * Assigned once, by the first getCanvass call; later calls reuse it and ignore the context
     * they are given.
     */
    private lateinit var canvass: Canvass

    val userAuthenticationListener = object : UserAuthenticationListener {
        /**
         * Called then the user performs an action requiring sign in.  If you would like to
         * provide sign in functionality, call AccountHelper.getInstance().requestLogIn().
         */
        override fun userActionRequiresSignIn(activity: Activity) {
            AccountHelper.getInstance().requestLogIn(activity)
        }
    }

    @JvmStatic
    fun createStreamPageParams(contextId: String, contextUrl: String?, namespace: String): CanvassParams {
        // The same empty list is used as both the union and the intersection tags.
        val unionWithTags = ArrayList<String>()
        val config = config ?: throw RuntimeException("config should not be null!! Please init config first.")

        val canvasParamsBuilder = CanvassParams.Builder()
            // required parameters
            .contextId(contextId)
            .contextUrl(processCanvassContextUrl(contextUrl))
            .namespace(namespace.takeUnless { TextUtils.isEmpty(it) } ?: config.namespace)

            // optional parameters
            .carouselItemLimit(8)
            .enableCarouselViewAll(true)
            .unionWithTags(unionWithTags)
            .intersectionWithTags(unionWithTags)

            //for localization
            .region(CommonModule.app.region.name)
            .lang(CommonModule.app.language)

        // The supplier is called on every build, so each params object gets the guidelines text
        // current at that moment.
        val customGuidelines = config.customGuidelinesProvider()
        customGuidelines?.let {
            canvasParamsBuilder.customGuidelinesText(it)
        }
        return canvasParamsBuilder.build()
    }

    /**
     * The context's page URL without its query and fragment: the library appends its own query to
     * it (a shared comment's link is contextUrl + "?messageId=...").
     */
    private fun processCanvassContextUrl(contextUrl: String?): String? {
        if (contextUrl.isNullOrBlank()) {
            return null
        }
        // Surrounding whitespace, the whole query and the fragment are removed, while scheme, host
        // and path are kept.
        return Uri.parse(contextUrl.trim()).buildUpon().clearQuery().fragment(null).build().toString()
    }

    @JvmStatic
    fun getCanvass(context: Context): Canvass{
        // Canvass.init runs only on the first call, with the application context, so no Activity
        // is held.
        if (!::canvass.isInitialized) {
            if (config == null) {
                throw RuntimeException("config should not be null!! Please init config first.")
            }
            Canvass.init(
                Canvass.Config.Builder()
                    .context(context.applicationContext)
                    .okHttpClient(YOkHttp.create(emptyList()))
                    .cookieProvider(AbuCanvassCookieProvider())
                    .userAuthenticationListener(userAuthenticationListener)
                    .toastDelegate(CanvassToastDelegate())
                    .build()
            )
            canvass = Canvass.getInstance()
        }

        return canvass
    }

    @JvmStatic
    fun isCommentEnabled(context: Context): Boolean {
        return ConfigManager.getInstance(context).appConfig.getBoolean("enable_comment", false)
    }

    suspend fun getMessageTotalCount(params: CanvassParams, context: Context): Int {
        // If the count call fails, 0 is returned.
        return getCanvass(context).getTotalMessageCount(params).getOrDefault(0)
    }

    fun launchCanvassActivity(params: CanvassParams, activity: Activity) {
        // If the library is not yet set up, the activity's application context is used to set it
        // up.
        getCanvass(activity).launchCanvassActivity(activity, params)
    }
}
