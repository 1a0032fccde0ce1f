/*
 * Builds one pager card per entry of the dynamic ad's getSmAds list, filling the headline, CTA
 * text and colour, image and an optional flash-sale countdown from the same position. Each
 * instantiateItem call also reports the ad as shown against the outer container. Taps are routed
 * through CtaClickListener and CardClickListener, which receive this adapter and the page
 * position. handleClick records a click for a given card index and logs a tap event.
 * pauseAdAtStart is fixed at construction and decides whether any click listener is attached.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quatador.mobile.ads.sponsoredmoments.R;
import com.quatador.mobile.ads.sponsoredmoments.analytics.TrackingUtil;
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig;
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;
import com.quatador.mobile.ads.sponsoredmoments.models.SMDynamicMomentsAd;
import com.quatador.mobile.ads.sponsoredmoments.ui.CtaClickListener;
import com.quatador.mobile.ads.sponsoredmoments.ui.CardClickListener;
import com.quatador.mobile.ads.sponsoredmoments.utils.AdsUIUtils;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils;
import com.quatador.mobile.analytics.Config;

import java.util.HashMap;

/**
 * DMDynamicAdAdapter is a pager adapter which is used for displaying each ad in view pager.
 * This creates a view that displays the ad creative for each dynamic screen ad.
 */

public class DMDynamicAdAdapter extends PagerAdapter {


    public final Context context;
    public final SMDynamicMomentsAd dynamicMomentsAd;
    public final RelativeLayout container;
    public final SMAdPlacementConfig placementConfig;
    /**
     * When true, neither the card nor its CTA button gets a click listener in instantiateItem, so
     * the pages cannot be tapped.
     */
    public final boolean pauseAdAtStart;
    /**
     * Delay between countdown refreshes posted by updateCountdown.
     */
    public static final int COUNTDOWN_DELAY_MILLIS = 1000;

    public DMDynamicAdAdapter(Context context, SMAd ad,
                       RelativeLayout container, SMAdPlacementConfig placementConfig, boolean pauseAdAtStart) {
        this.context = context;
        // Unchecked cast: passing an SMAd that is not an SMDynamicMomentsAd throws
        // ClassCastException here.
        this.dynamicMomentsAd = (SMDynamicMomentsAd)ad;
        this.container = container;
        this.placementConfig = placementConfig;
        // Either the placement config or the caller's flag is enough to pause; the caller cannot
        // turn off a pause the config asks for.
        this.pauseAdAtStart = placementConfig.getPauseAdAtStart() || pauseAdAtStart;
    }

    /**
     * Redraws the countdown toward end time countCurrentMillis, which must be non-null because it
     * is unboxed here. While that time has not passed, the method re-posts itself on the text view
     * one second later. Once it is in the past, the container is dimmed to half alpha and no
     * further post is made. The text and colours are still set on that final pass.
     */
    public final void updateCountdown(Long countCurrentMillis,LinearLayout countdownContainer,TextView countdownTextView) {
        // Example: with the end at now+2500 ms, refreshes run at roughly +1000 and +2000; by about
        // +3000 the end is past, so the else branch dims and stops. An end exactly equal to now
        // still reposts.
        if(countCurrentMillis >= System.currentTimeMillis()) {
            // Refresh every second until the countdown has expired
            final Long endMillis = countCurrentMillis;
            final TextView tw = countdownTextView;
            final LinearLayout view = countdownContainer;
            countdownTextView.postDelayed(new Runnable() {
                public void run() {
                    updateCountdown(endMillis,view,tw);
                }
            }, COUNTDOWN_DELAY_MILLIS);
        } else {
            countdownContainer.setAlpha(0.5f);
        }
        String textTemplate= AdsUIUtils.getCountdownTimeTemplate(countCurrentMillis,context.getResources());
        // Both views take the same colour resource, chosen by AdsUIUtils from the end time.
        countdownContainer.setBackgroundColor(context.getResources().getColor(AdsUIUtils.getCountdownBackgroundColor(countCurrentMillis)));
        countdownTextView.setBackgroundColor(context.getResources().getColor(AdsUIUtils.getCountdownBackgroundColor(countCurrentMillis)));
        String countdownText= AdsUIUtils.convertCountdownTimeToDisplay(countCurrentMillis,context.getResources(), textTemplate);

        // Unless the template is the expiration string, the text gets a prefix. It uses the ad's
        // flash-sale prefix joined by a space, or, when that prefix is null or empty, the
        // sm_countdown_text format with the countdown as its argument.
        if(!textTemplate.equals(context.getResources().getString(R.string.ymad_flash_sale_expiration))){
            String prefix = dynamicMomentsAd.getFlashSalePrefix();
            if(!TextUtils.isEmpty(prefix))
                countdownText = String.format("%s %s", prefix, countdownText);
            else
                countdownText = String.format(context.getResources().getString(R.string.sm_countdown_text), countdownText);
        }
        countdownTextView.setText(countdownText);
    }

    /**
     * destroyItem from pager adapter
     * @param container View Group needed by viewpager
     * @param position of the view pager
     * @param view to be destroyed
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    /**
     * getCount to return the number of ads
     * @return number of ads
     */
    @Override
    public int getCount() {
        // This count is also the page count. Headlines and sponsor lookups use the same position,
        // so those lists must be at least this long or get(position) throws.
        return dynamicMomentsAd.getSmAds().size();
    }

    /**
     * No title
     * @param position position to be focused
     * @return empty string
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    /**
     * Updates the ad params for currentItem before notifyClicked, so the click is attributed to
     * that card. It then logs a card tap with that card's creative id and index. Does nothing if
     * the ad is null.
     */
    public void handleClick(int currentItem) {
        if (dynamicMomentsAd != null) {
            dynamicMomentsAd.updateAdParams(placementConfig, currentItem);
            dynamicMomentsAd.notifyClicked(currentItem);
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("ad_id", dynamicMomentsAd.getCreativeId(currentItem));
            eventMap.put("card_index", currentItem);
            TrackingUtil.logSponsorsMomentAdEvent(TrackingUtil.SMAdEvents.SM_DYNAMIC_CAROUSEL_CARD_TAP, Config.EventTrigger.TAP, eventMap);
        }
    }

    /**
     * Inflates a card without attaching it, adds it to the pager container itself and returns the
     * view, which isViewFromObject then compares by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = this.context;
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dm_dynamic_ad_card_view,
                container, false);

        // The sponsor for the accessibility description comes from the native ad when native
        // providers are enabled, otherwise from the ad unit. Both branches read
        // getSmAds().get(position).
        if (SMAdManager.getInstance().isNativeAdProvidersEnabled()) {
            layout.setContentDescription("Ad from "
                    + dynamicMomentsAd.getSmAds().get(position).getSMNativeAd().getSponsor() + ". "
                    + dynamicMomentsAd.getHeadlines().get(position) + ".");
        } else {
            layout.setContentDescription("Ad from "
                    + dynamicMomentsAd.getSmAds().get(position).getYahooAdUnit().getSponsor() + ". "
                    + dynamicMomentsAd.getHeadlines().get(position) + ".");
        }
        TextView headlineText = (TextView) layout.findViewById(R.id.cta_headline);
        headlineText.setText(dynamicMomentsAd.getHeadlines().get(position));

        TextView newPriceText = (TextView) layout.findViewById(R.id.cta_new_price);
        newPriceText.setText(context.getString(R.string.dm_cta_new_price));
        // The price and discount fields get fixed resource strings and stay invisible; nothing in
        // this adapter shows them.
        newPriceText.setVisibility(View.INVISIBLE);

        TextView originalPriceText = (TextView) layout.findViewById(R.id.cta_original_price);
        originalPriceText.setText(context.getString(R.string.dm_cta_original_price));
        originalPriceText.setVisibility(View.INVISIBLE);

        TextView discountPercentText = (TextView) layout.findViewById(R.id.cta_discount_percent);
        discountPercentText.setText(context.getString(R.string.dm_cta_discount_percent));
        discountPercentText.setVisibility(View.INVISIBLE);

        Button ctaButton = (Button) layout.findViewById(R.id.dynamic_moments_cta_button);
        String color = dynamicMomentsAd.getDynamicMomentsCTABgColor();
        if (color != null && !TextUtils.isEmpty(color)) {
            // A missing leading # is added, e.g. ff0000 becomes #ff0000. Color.parseColor throws
            // IllegalArgumentException for a value it cannot parse.
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            ctaButton.setBackgroundColor(Color.parseColor(color));
            ctaButton.setTextColor(context.getResources().getColor(R.color.cta_button_text_color));
        }

        ctaButton.setText(dynamicMomentsAd.getSmAds().get(position).getCTAString());

        if(!pauseAdAtStart) {
            ctaButton.setOnClickListener(new CtaClickListener(this, position, 1));
        }

        ImageView imageView = (ImageView)layout.findViewById(R.id.dynamic_moments_static_image_only_ad);
        String imageUrl = dynamicMomentsAd.getCardImageUrl(position);
        // No image is requested for a null URL, so the view keeps whatever the layout supplies.
        if (imageUrl != null) {
            Glide.with(context).load(imageUrl).
                    apply(MiscUtils.getRequestOptions()).into(imageView);
        }


        // Shown is reported with index 0 against the outer ad container, whatever the position.
        // This repeats every time the pager builds a page.
        dynamicMomentsAd.updateAdParams(placementConfig, 0);
        dynamicMomentsAd.notifyShown(this.container);

        boolean isFlashSaleEnabled = SMAdManager.getInstance().isFlashSaleEnabled();
        // The countdown appears only when flash sale is enabled in the manager and the ad has a
        // countdown time; otherwise the container keeps its layout visibility.
        if(isFlashSaleEnabled) {
            Long countDownTime = dynamicMomentsAd.getCountDownTime();
            if(countDownTime!=null) {
                LinearLayout countdownContainer = (LinearLayout)layout.findViewById(R.id.sm_countdown_container);
                TextView countdownTextView = (TextView) layout.findViewById(R.id.sm_countdown_textview);
                countdownContainer.setVisibility(View.VISIBLE);
                Drawable drawable = MiscUtils.getVectorDrawable(context, R.drawable.smad_countdown_clock, R.dimen.thirteen_dp);
                // setCompoundDrawables draws only within bounds already set on the drawable, so
                // the size helper must supply them.
                countdownTextView.setCompoundDrawables(drawable, null, null, null);
                countdownTextView.setCompoundDrawablePadding((int)context.getResources().getDimension(R.dimen.five_dp));
                // Starts the self-rescheduling refresh, which keeps running until the end time
                // passes.
                updateCountdown(countDownTime,countdownContainer,countdownTextView);
            }
        }

        if(!pauseAdAtStart) {
            layout.setOnClickListener(new CardClickListener(this, position, 1));
        }

        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only the exact view object returned by instantiateItem.
        return view == object;
    }
}
