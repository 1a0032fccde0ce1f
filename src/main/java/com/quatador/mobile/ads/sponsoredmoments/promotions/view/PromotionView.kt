/*
 * Binds a promotion's data into an inflated layout and decides what a click does. bind loads the
 * first offer image through Glide, shows or hides the CTA and close buttons, fires the impression
 * beacon, and installs click listeners that hold this view. Those listeners check
 * promotionEventListener first and call handleClick only when no listener is reachable.
 * setOnPromotionEventListener must run before clicks arrive for events to reach the listener.
 */
package com.quatador.mobile.ads.sponsoredmoments.promotions.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quatador.mobile.ads.sponsoredmoments.R
import com.quatador.mobile.ads.sponsoredmoments.promotions.config.PromotionConfig
import com.quatador.mobile.ads.sponsoredmoments.promotions.model.Promotion
import com.quatador.mobile.ads.sponsoredmoments.promotions.placement.PromotionPlacement
import com.quatador.mobile.ads.sponsoredmoments.promotions.utils.PromotionsUtils
import com.quatador.mobile.ads.sponsoredmoments.utils.GlideCustomTarget
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils
import java.lang.ref.WeakReference

/**
 * Base view that binds a promotion to its layout
 */
open class PromotionView(context: Context?, var promoConfig: PromotionConfig?) : View(context), PromotionViewFactory {

    /**
     * The reference is weak so this view does not keep the listener alive; once it is cleared,
     * every click falls back to handleClick.
     */
    var promotionEventListener : WeakReference<PromotionPlacement.onPromotionEventListener> ?= null

    fun handleClick(context: Context,promotion: Promotion?) {
        // The landing page opens only if the config allows it and PromotionsUtils accepts the URL,
        // and then the click beacon is fired separately. In every other case, clickUrl is loaded
        // in a web view instead.
        if(promoConfig != null && promoConfig!!.launchLandingPage && PromotionsUtils.isSupportedLandingPage(context, promotion?.landingPageUrl)) {
            PromotionsUtils.openWebPage(context, promotion?.landingPageUrl)
            MiscUtils.fireBeacon(promotion?.clickUrl, MiscUtils.getUserAgentString(context))
        } else {
            MiscUtils.launchWebView(context, promotion?.clickUrl)
        }
    }

    override fun bind(mainContainer: ViewGroup?, promotion: Promotion?, promotionLayout: View): View {
        // Only the first image is used. A missing offer, a missing image list or an empty list
        // leaves image null, and loading is skipped.
        val image = promotion?.offer?.images?.getOrNull(0)?.url
        val imageView = promotionLayout.findViewById<ImageView>(R.id.iv_promotion_card_image)
        val ctaBtn = promotionLayout.findViewById<TextView>(R.id.tv_promotion_cta)
        image?.let {
            imageView?.let {
                val glideBitmap = GlideCustomTarget(imageView, SplashyBackground())
                Glide.with(getContext()).asBitmap().load(image).into(glideBitmap)
            }
        }

        // configure when to show the CTA element
        val ctaText: String? = promotion?.ctaText
        // A null or empty CTA text hides the button, and a layout without the button is left as it
        // is.
        if (TextUtils.isEmpty(ctaText) || ctaBtn == null) {
            if (ctaBtn != null) {
                ctaBtn.visibility = GONE
            }
        } else {
            ctaBtn.visibility = VISIBLE
            ctaBtn.setOnClickListener(PromoCtaClickListener(this, promotion))
        }
        // Fire the impression beacon
        val useragent = MiscUtils.getUserAgentString(context)
        val impUrl = promotion?.impressionUrl
        // The impression beacon fires on every bind, so binding the same promotion again fires it
        // again.
        MiscUtils.fireBeacon(impUrl, useragent)
        promotionLayout.setOnClickListener(PromoClickListener(this, promotion))
        val closeBtn = promotionLayout.findViewById<View>(R.id.promotion_close_button)

        //We only want to show the close button if the promotion is dismissible.
        if (promoConfig != null && promoConfig!!.isDismissible) {
            closeBtn?.visibility = VISIBLE
        } else {
            closeBtn?.visibility = GONE
        }

        closeBtn?.setOnClickListener(PromotionCloseClickListener(promotionLayout, this, promotion))
        return promotionLayout
    }

    fun setOnPromotionEventListener(eventListener: PromotionPlacement.onPromotionEventListener?) {
        this.promotionEventListener = WeakReference<PromotionPlacement.onPromotionEventListener>(eventListener)
    }

    companion object
}
