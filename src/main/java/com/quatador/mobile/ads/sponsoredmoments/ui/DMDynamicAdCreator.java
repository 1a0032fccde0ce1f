/*
 * Builds the view for a dynamic moments ad. It inflates a card layout into the placement, loads an
 * optional portrait background, tints the page-indicator dot with the ad's CTA colour, and fills a
 * ViewPager through DMDynamicAdAdapter. init casts the ad to SMDynamicMomentsAd throughout, so it
 * must be one. In non-interactive mode, container taps go to the adapter's current page, paging
 * notifies the next card, and each selected page logs an impression. In interactive mode the pager
 * swallows touches, so it cannot be swiped by hand.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.quatador.mobile.ads.sponsoredmoments.R;
import com.quatador.mobile.ads.sponsoredmoments.analytics.TrackingUtil;
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;
import com.quatador.mobile.ads.sponsoredmoments.models.SMDynamicMomentsAd;
import com.quatador.mobile.ads.sponsoredmoments.ui.component.DMDynamicAdAdapter;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils;
import com.quatador.mobile.analytics.Config;

import java.util.HashMap;

/**
 * Class responsible for displaying Dynamic Moments Ad
 */
public class DMDynamicAdCreator {

    public final SMAdPlacement placement;
    public final SMAd ad;
    public final SMAdPlacementConfig placementConfig;
    public ViewPager viewPager;
    public DMDynamicAdAdapter adapter;
    /**
     * Chooses between the two pager behaviours set up in init.
     */
    public final boolean interactive;

    public DMDynamicAdCreator(SMAdPlacement placement, SMAd ad, SMAdPlacementConfig placementConfig,
                              boolean interactive) {
        this.placement = placement;
        this.ad = ad;
        this.placementConfig = placementConfig;
        this.interactive = interactive;
    }

    @NonNull
    public View init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a non-null root the layout is attached to the placement, and the placement itself
        // is returned, so the lookups below search the placement.
        View v = inflater.inflate(R.layout.dm_dynamic_ad_card, placement);

        ImageView dynamicMomentsPortraitBackground = v.findViewById(R.id.dynamic_moments_portrait_background);
        View viewPagerContainer = v.findViewById(R.id.dynamic_moments_dynamic_ad_view_pager_container);
        String dynamicMomentsPortraitBg = ((SMDynamicMomentsAd)ad).getDynamicMomentsPortraitBackground();
        // The background is loaded only when a URL is given; otherwise the image keeps its layout
        // default.
        if (dynamicMomentsPortraitBg != null) {
            Glide.with(context).load(dynamicMomentsPortraitBg).
                    apply(MiscUtils.getRequestOptions()).into(dynamicMomentsPortraitBackground);
        }

        final RelativeLayout cardContainer = v.findViewById(R.id.sponsored_moments_ad_card_container);

        viewPager = v.findViewById(R.id.dynamic_moments_dynamic_ad_view_pager);
        viewPager.setClipToPadding(false);
        TabLayout vpi = v.findViewById(R.id.vpi);
        String dmCTABgColor = ((SMDynamicMomentsAd) ad).getDynamicMomentsCTABgColor();
        if (!TextUtils.isEmpty(dmCTABgColor)) {
            // Color.parseColor needs the leading '#', so "FF0000" becomes "#FF0000". A string it
            // cannot parse makes it throw IllegalArgumentException.
            if (!dmCTABgColor.startsWith("#")) {
                dmCTABgColor = "#" + dmCTABgColor;
            }
            LayerDrawable layerDrawable = (LayerDrawable) context.getResources().
                    getDrawable(R.drawable.dynamic_viewpager_default_dot);
            if (layerDrawable != null) {
                // Only the first layer of the dot drawable is tinted.
                GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
                if (gradientDrawable != null) {
                    gradientDrawable.setColor(Color.parseColor(dmCTABgColor));
                }
            }
        }
        // This link is made before the adapter is set. With autoRefresh true, the TabLayout
        // rebuilds its dots when setAdapter runs.
        vpi.setupWithViewPager(viewPager, true);
        adapter = new DMDynamicAdAdapter(context, ad, cardContainer,
                placementConfig, interactive);
        viewPager.setAdapter(adapter);

        if (!interactive) {
            // A tap anywhere on the container is passed to the adapter with the index of the page
            // currently shown.
            viewPagerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapter.handleClick(viewPager.getCurrentItem());
                    }
                }
            });

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //Once the next card is mostly scrolled in, update its ad params and notify it
                    if (positionOffset > 0.4 && position != adapter.getCount()) {
                        position++;
                        ((SMDynamicMomentsAd)ad).updateAdParams(placementConfig, position);
                        ((SMDynamicMomentsAd)ad).notifyAction(position, cardContainer);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    HashMap<String, Object> eventMap = new HashMap<>();
                    // Each impression carries the creative id and index of the selected card.
                    eventMap.put("ad_id", ((SMDynamicMomentsAd)ad).getCreativeId(position));
                    eventMap.put("card_index", position);

                    //Track each Impression from onPageSelected of viewpager
                    TrackingUtil.logSponsorsMomentAdEvent(TrackingUtil.SMAdEvents.SM_DYNAMIC_CAROUSEL_CARD_IMPRESSION,
                            Config.EventTrigger.SCREEN_VIEW, eventMap);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // Returning true consumes every touch before the ViewPager can handle a drag.
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //Consume all touch events so the pager cannot be swiped
                    return true;
                }
            });
        }

        return v;
    }

    public void pause() {
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
