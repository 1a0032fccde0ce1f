/*
 * Builds one pager page per MultiImageAsset, each showing that asset's getSecHqImage and a counter
 * formatted from position+1 and the asset count. Tapping a page switches the shared
 * GraphicalLargeCardAd to that page's position, notifies the click and logs a carousel card tap.
 * Building any page reports the ad shown against the outer container.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.component;

import android.content.Context;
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

public class GraphicalCarouselAdapter extends PagerAdapter {

    public final Context context;
    public final ArrayList<MultiImageAsset> assets;
    public final GraphicalLargeCardAd ad;
    public final SMAdPlacementConfig placementConfig;
    public final ViewGroup container;

    public GraphicalCarouselAdapter(Context context, ArrayList<MultiImageAsset> assets, GraphicalLargeCardAd ad,
                             SMAdPlacementConfig placementConfig, ViewGroup container) {
        this.context = context;
        this.assets = assets;
        this.ad = ad;
        this.placementConfig = placementConfig;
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
        LayoutInflater inflater = LayoutInflater.from(context);
        final SMAdPlacementConfig placementConfig = this.placementConfig;
        final GraphicalLargeCardAd ad = this.ad;
        // The layout follows the config flag at inflate time, so a flag change affects only pages
        // built after it.
        int layoutId = placementConfig.getEnableGraphicalAdStyleV2() ? R.layout.graphical_carousel_card_view_mail_v2 : R.layout.graphical_carousel_card_view;
        View view = inflater.inflate(layoutId, container, false);
        MultiImageAsset asset = this.assets.get(position);

        ImageView iv = (ImageView) view.findViewById(R.id.iv_large_card_image);
        // countView is used without a null check, so both layouts must contain
        // tv_graphical_carousel_count.
        TextView countView = (TextView) view.findViewById(R.id.tv_graphical_carousel_count);
        final String carouselAdPositionString = MiscUtilsKt.INSTANCE.getCarouselAdPositionString(position, assets.size());
        countView.setContentDescription(carouselAdPositionString);

        // A click handler is attached to the whole page only when the layout has the image view.
        if (iv != null) {
            Glide.with(context).load(asset.getSecHqImage()).
                    apply(MiscUtils.getRequestOptions()).into(iv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Params and ad unit are switched to the tapped position before notifyClicked,
                    // so the click counts for that card; tapping the third page passes 2.
                    ad.updateAdParamsAndAdUnit(placementConfig, position);
                    ad.notifyClicked();
                    HashMap<String, Object> eventMap = new HashMap<>();
                    eventMap.put("ad_id", ad.getCreativeId());
                    eventMap.put("card_index", position);
                    TrackingUtil.logSponsorsMomentAdEvent(TrackingUtil.SMAdEvents.GRAPHICAL_AD_CAROUSEL_CARD_TAP, Config.EventTrigger.TAP, eventMap);
                }
            });
        }
        final int maxCountOfPages = assets.size();
        // Shown is reported with index 0 for every page built, not with position.
        ad.updateAdParams(placementConfig, 0);
        ad.notifyShown(this.container);
        // The counter is one-based: position 0 of 4 assets formats with 1 and 4.
        String customCountString = container.getResources().getString(R.string.graphical_carousel_ad_count_str,
                position+1, maxCountOfPages);
        countView.setText(customCountString);
        // Moving the counter to the end of its parent's children draws it above the image.
        countView.bringToFront();
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
