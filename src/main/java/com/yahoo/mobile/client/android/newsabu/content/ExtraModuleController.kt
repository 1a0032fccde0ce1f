/*
 * Registers the article SDK's extra modules and builds their views: a follow button in the header,
 * and an AdMob banner after the body only when enabled. init must run first. It stores the logger
 * and the banner flag that getSupportedModuleTypes, getModuleView and getExtraModulesConfig all
 * read, so the three agree on which module ids exist.
 */
package com.yahoo.mobile.client.android.newsabu.content

import android.app.Application
import android.content.Context

import com.valsatec.android.module.modulesdk.config.ModuleConfig
import com.valsatec.android.module.modulesdk.config.ModuleViewConfig
import com.valsatec.android.module.modulesdk.config.UserAgentConfig
import com.valsatec.android.module.modulesdk.interfaces.IModuleController
import com.valsatec.android.module.modulesdk.interfaces.IModuleView
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewActionListener
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewLoadListener
import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingParamsBuilder
import com.valsatec.article.ui.config.ExtraModulesConfig
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.ArticleModule
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.content.admobmodule.ArticleAdMobBannerView
import com.yahoo.mobile.client.android.newsabu.content.followbuttonmodule.ArticleFollowButtonView

/**
 * Class that handles the registration and view creation logic that extra modules (defined in
 * ExtraModulesConfig below) should support to integrate with article sdk
 * @see IModuleController
 */
object ExtraModuleController : IModuleController {
    private const val MODULE_ID_ADMOB_BANNER = "customModule1"
    private const val MODULE_ID_FOLLOW_BUTTON = "headerModule"
    /**
     * Set by init. While it is still null, getModuleView's follow-button branch throws
     * IllegalArgumentException through requireNotNull.
     */
    private var yi13nLogger: ArticleYi13nLogger? = null
    /**
     * Defaults to false, so before init runs only the follow-button id is reported.
     */
    private var isAdMobBannerEnabled = false

    /**
     * Accepts any module type as long as the data is ArticleContent; null data gives false.
     */
    override fun canModuleHandleData(moduleType: String, context: Context, data: Any?) =
        data is ArticleContent

    override fun getSupportedModuleTypes(): List<String> {
        val list: MutableList<String> = mutableListOf()
        // The banner id comes first when enabled. For example, enabled gives [customModule1,
        // headerModule] and disabled gives [headerModule].
        if (isAdMobBannerEnabled) {
            list += MODULE_ID_ADMOB_BANNER
        }
        list += MODULE_ID_FOLLOW_BUTTON
        return list
    }

    override fun getModuleView(
        moduleType: String,
        context: Context,
        data: Any?,
        viewConfig: ModuleViewConfig,
        viewLoadListener: IModuleViewLoadListener?,
        viewActionListener: IModuleViewActionListener?,
        additionalTrackingParamsBuilder: ModuleTrackingParamsBuilder?
    ): IModuleView? {
        return when (moduleType) {
            MODULE_ID_ADMOB_BANNER -> {
                // Checked again here so a banner id yields no view while the flag is off.
                if (isAdMobBannerEnabled) {
                    ArticleAdMobBannerView(context = context, moduleType = moduleType)
                } else {
                    null
                }
            }
            // Needs init to have set the logger; otherwise requireNotNull throws.
            MODULE_ID_FOLLOW_BUTTON -> ArticleFollowButtonView(
                context = context, moduleType = moduleType, yi13nLogger = requireNotNull(yi13nLogger)
            )
            else -> null
        }
    }

    internal fun init(
        application: Application,
        yi13nLogger: ArticleYi13nLogger,
        isAdMobBannerEnabled: Boolean
    ) {
        // Both fields are set before the configs are built, so the getters later read the same
        // flag this map is built from.
        ExtraModuleController.yi13nLogger = yi13nLogger
        ExtraModuleController.isAdMobBannerEnabled = isAdMobBannerEnabled
        // One ModuleConfig, carrying the app label as the user-agent name, is shared by every
        // registered module.
        val sharedConfig = ModuleConfig.Builder()
            .userAgentConfig(
                UserAgentConfig(
                    application.getString(R.string.app_label),
                    "com.yahoo.mobile.client.android.newstw"
                )
            )
            .build()
        // The keys match getSupportedModuleTypes: the banner id is present only when enabled.
        val moduleTypeToConfig = mutableMapOf<String, ModuleConfig>().apply {
            if (isAdMobBannerEnabled) put(MODULE_ID_ADMOB_BANNER, sharedConfig)
            put(MODULE_ID_FOLLOW_BUTTON, sharedConfig)
        }
        // This calls the two-argument init overload with the map; it is not recursion, because the
        // argument types differ.
        init(application, moduleTypeToConfig)
    }

    /**
     * Extra modules for the article sdk: the follow button in the header and, when enabled,
     * the AdMob banner after the body.
     */
    internal fun getExtraModulesConfig(): ExtraModulesConfig {
        val builder = ExtraModulesConfig.Builder()
            .inHeaderModule(ArticleModule.Builder().id(MODULE_ID_FOLLOW_BUTTON).build())

        // Without the flag no after-body module is set, which matches the banner's absence from
        // the supported types.
        if (isAdMobBannerEnabled) {
            builder.afterBodyModules(
                listOf(ArticleModule.Builder().id(MODULE_ID_ADMOB_BANNER).build())
            )
        }

        return builder.build()
    }
}
