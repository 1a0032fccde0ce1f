package com.quatador.mobile.ads.sponsoredmoments.promotions.view

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import com.quatador.mobile.ads.sponsoredmoments.promotions.manager.PromotionManager
import com.quatador.mobile.ads.sponsoredmoments.promotions.model.Promotion
import com.quatador.mobile.platform.phoenix.core.AccountPickerActivity

/**
 * Click listener that dispatches on [kind]. For a banner's close button it hides the given view and
 * suppresses the offer when offer suppression is enabled in the config. Otherwise it dismisses a dialog
 * and starts sign-in with a login hint.
 */
class OfferSuppressClickListener(private val first: KeyEvent.Callback, private val second: KeyEvent.Callback, private val third: Any?, private val kind: Int)
    : View.OnClickListener {

    /**
     * Kind 0 needs a View, a BannerView and a Promotion or null. Other kinds need a Dialog, an
     * AccountPickerActivity and a non-null String, since the String cast throws on null.
     */
    override fun onClick(v: View) {
        when(kind) {
            0 -> {
                val view = first as View
                val bannerView = second as BannerView
                val promotion = third as Promotion?

                // handle the click
                view.visibility = View.GONE

                // The view is already hidden at this point. The offer is suppressed only if a
                // config exists and enables suppression.
                if(bannerView.promoConfig != null && bannerView.promoConfig!!.enableOfferSuppression) {
                    // suppress the offer only when enabled in the config
                    PromotionManager.suppressOffer(promotion?.offer)
                }
            }
            else -> {
                val dialog = first as Dialog
                val activity = second as AccountPickerActivity
                val loginHint = third as String
                // The dialog is dismissed before sign-in starts.
                dialog.dismiss()
                activity.startSignInWithLoginHint(loginHint)
            }
        }
    }
}
