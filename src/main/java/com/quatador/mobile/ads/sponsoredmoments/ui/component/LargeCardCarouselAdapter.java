/*
 * Builds one pager page per MultiImageAsset from a caller-supplied layout or a default, showing
 * the asset's getSecLargeImage, an optional counter and an optional call-to-action. Taps on the
 * image and the CTA both go through the static handleCardClick. That method switches the shared
 * GraphicalLargeCardAd to the page index, notifies the click and logs a carousel card tap. Every
 * page built also reports the ad shown against the outer container.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quatador.mobile.ads.sponsoredmoments.R;
import com.quatador.mobile.ads.sponsoredmoments.analytics.TrackingUtil;
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig;
import com.quatador.mobile.ads.sponsoredmoments.models.GraphicalLargeCardAd;
import com.quatador.mobile.ads.sponsoredmoments.models.asset.MultiImageAsset;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtilsKt;
import com.quatador.mobile.analytics.Config;

import java.util.ArrayList;
import java.util.HashMap;

public class LargeCardCarouselAdapter extends PagerAdapter {

    public final Context context;
    public final ArrayList<MultiImageAsset> assets;
    public final GraphicalLargeCardAd ad;
    public final SMAdPlacementConfig placementConfig;
    /**
     * Any positive value is inflated as a layout id; zero or a negative value selects
     * large_card_carousel_card_view.
     */
    public final int layoutResId;
    public final ViewGroup container;

    public LargeCardCarouselAdapter(Context context, ArrayList<MultiImageAsset> assets, GraphicalLargeCardAd ad, SMAdPlacementConfig placementConfig,
                             int layoutResId, ViewGroup container) {
        this.context = context;
        this.assets = assets;
        this.ad = ad;
        this.placementConfig = placementConfig;
        this.layoutResId = layoutResId;
        this.container = container;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return assets.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        Context context = this.context;
        ViewGroup layout;
        if(layoutResId > 0) {
            layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutResId,
                    container, false);
        } else {
            layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.large_card_carousel_card_view,
                    container, false);
        }

        ImageView iv = (ImageView) layout.findViewById(R.id.iv_large_card_image);
        TextView cta = (TextView) layout.findViewById(R.id.tv_large_card_ad_cta);
        // A custom layout may lack the image, the CTA or the counter; each is null-checked, so a
        // missing view only drops its feature.
        final TextView countVIew = (TextView) layout.findViewById(R.id.tv_graphical_carousel_count);
        final int maxCountOfPages = this.assets.size();

        if (countVIew != null) {
            countVIew.setVisibility(View.VISIBLE);
            // The counter is one-based: position 2 of 5 assets formats with 3 and 5, and the same
            // values feed the accessibility description.
            String customCountString = container.getResources().getString(R.string.graphical_carousel_ad_count_str,
                    position + 1, maxCountOfPages);
            countVIew.setText(customCountString);
            final String carouselAdPositionString = MiscUtilsKt.INSTANCE.getCarouselAdPositionString(position, maxCountOfPages);
            countVIew.setContentDescription(carouselAdPositionString);
        }

        MultiImageAsset asset = this.assets.get(position);

        if (iv != null) {
            Glide.with(context).load(asset.getSecLargeImage()).
                    apply(MiscUtils.getRequestOptions()).into(iv);
            // Only the image and the CTA get listeners; the page root does not, so taps elsewhere
            // on the card do nothing.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleCardClick(LargeCardCarouselAdapter.this, position);
                }
            });
        }

        if (cta != null) {
            // A null or empty call to action hides the CTA view entirely, so no listener is set
            // for it.
            if (!TextUtils.isEmpty(asset.getCallToAction())) {
                cta.setText(asset.getCallToAction());
                cta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleCardClick(LargeCardCarouselAdapter.this, position);
                    }
                });
            } else {
                cta.setVisibility(View.GONE);
            }
        }

        // Shown is reported with index 0 for every page the pager builds, not with position.
        ad.updateAdParams(placementConfig, 0);
        ad.notifyShown(this.container);

        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Static, so listeners need only the adapter and the index. The index is the zero-based page
     * position; it picks the ad unit and is also logged as card_index alongside the creative id.
     */
    public static void handleCardClick(LargeCardCarouselAdapter adapter, int index) {
        SMAdPlacementConfig placementConfig = adapter.placementConfig;
        GraphicalLargeCardAd ad = adapter.ad;
        ad.updateAdParamsAndAdUnit(placementConfig, index);
        ad.notifyClicked();
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("ad_id", ad.getCreativeId());
        eventMap.put("card_index", index);
        TrackingUtil.logSponsorsMomentAdEvent(TrackingUtil.SMAdEvents.GRAPHICAL_AD_CAROUSEL_CARD_TAP, Config.EventTrigger.TAP, eventMap);
    }

}
