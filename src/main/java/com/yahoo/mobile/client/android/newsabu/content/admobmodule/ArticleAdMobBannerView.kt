/*
 * Lets the module SDK host an AdMob banner in the article page by implementing IModuleView on top
 * of BannerAdView. Only bindView does real work: it ignores the bound data and config and starts
 * the ARTICLE banner load against the lifecycle of the nearest host lifecycle owner. The listener
 * setters and refreshView are empty, so the host gets no load or action callbacks.
 */
package com.yahoo.mobile.client.android.newsabu.content.admobmodule

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.valsatec.android.module.modulesdk.config.ModuleViewConfig
import com.valsatec.android.module.modulesdk.interfaces.IModuleView
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewActionListener
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewLoadListener
import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingParamsBuilder
import com.yahoo.mobile.client.android.abu.common.utils.findNearestHostLifecycleOwner
import com.yahoo.mobile.client.android.newsabu.ads.admob.AdMobBanner
import com.yahoo.mobile.client.android.newsabu.ads.admob.BannerAdView

/**
 * The AdMobBannerView for Article page. It loads the ad once it is bound and a host lifecycle is found.
 */
@SuppressLint("ViewConstructor")
class ArticleAdMobBannerView(
    context: Context,
    override val moduleType: String
) : BannerAdView(context), IModuleView {

    /**
     * Listeners passed here or to bindView are discarded, so no load or action events ever reach
     * the module host.
     */
    override fun setViewActionListener(viewActionListener: IModuleViewActionListener?) {}

    override fun setViewLoadListener(viewLoadListener: IModuleViewLoadListener?) {}

    override fun bindView(
        data: Any,
        viewConfig: ModuleViewConfig?,
        viewLoadListener: IModuleViewLoadListener?,
        viewActionListener: IModuleViewActionListener?,
        additionalTrackingParamsBuilder: ModuleTrackingParamsBuilder?
    ) {
        // If no host lifecycle owner is found, the safe call ends here: nothing loads, and nothing
        // retries until bindView runs again.
        this.findNearestHostLifecycleOwner()?.lifecycle?.let { loadAd(AdMobBanner.ARTICLE, it) }
    }

    /**
     * Empty, so a refresh keeps the current ad; only another bindView call starts a new load.
     */
    override fun refreshView(
        context: String,
        data: Any?,
        viewConfig: ModuleViewConfig?
    ) {
    }

    override fun getView() = this

    /**
     * Explicitly uses IModuleView's default implementation rather than any BannerAdView one.
     */
    override fun onModuleViewShown() {
        super<IModuleView>.onModuleViewShown()
    }

    override fun onModuleViewHidden() {
        super<IModuleView>.onModuleViewHidden()
    }
}
