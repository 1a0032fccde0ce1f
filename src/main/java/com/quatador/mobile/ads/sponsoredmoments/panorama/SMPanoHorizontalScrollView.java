/*
 * Horizontal scroll view for the panorama. Scrolling or swiping can be switched off, the scroll
 * position is reported to a listener, and a tracking event is logged when the scroll position
 * reaches each fifth of the scroll range while the ad is marked visible. Section flags live in
 * firedSections and are created on the first visible scroll, so each section fires at most once
 * per view instance.
 */
package com.quatador.mobile.ads.sponsoredmoments.panorama;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.quatador.mobile.ads.sponsoredmoments.analytics.TrackingUtil;
import com.quatador.mobile.analytics.Config;

import java.util.ArrayList;
import java.util.HashMap;

public class SMPanoHorizontalScrollView extends HorizontalScrollView {

    public static final String SECTION = "sm_section";
    public static final String TAG = HorizontalScrollView.class.getSimpleName();

    /**
     * One flag per section. It is filled with six false entries on the first visible scroll, and
     * firePercentageSplit reads the first five.
     */
    public final ArrayList<Boolean> firedSections = new ArrayList<>();
    public String creativeId;
    public int sectionWidth = 0;
    public boolean scrollingDisabled;
    public boolean swipeDisabled;
    public boolean adVisible;
    public IHorizontalScrollViewListener scrollChangeListener;

    public SMPanoHorizontalScrollView(Context context) {
        super(context);
    }

    public SMPanoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SMPanoHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SMPanoHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return super.computeHorizontalScrollExtent();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    /**
     * When set, onTouchEvent consumes touches without scrolling.
     */
    public void disableSwipe(boolean swipeDisabled) {
        this.swipeDisabled = swipeDisabled;
    }

    /**
     * Section i covers the range from 20*i up to 20*i+20 percent, not including the upper end. A
     * percentage of 45 falls in i=2 and logs section 3, once. The loop stops at size minus 1, so
     * with six flags it checks sections 1 to 5. Each event carries the section number and the
     * creative id.
     */
    public void firePercentageSplit(int percentage) {
        for (int i = 0; i < firedSections.size() - 1; i++) {
            int sectionNumber = (i + 1);
            int sectionPercentage = sectionWidth * i;
            if (!firedSections.get(i) && percentage >= sectionPercentage && percentage < sectionWidth + sectionPercentage) {
                firedSections.set(i, true);
                HashMap<String, Object> params = new HashMap();
                params.put(SECTION, sectionNumber);
                params.put("ad_id", creativeId);
                TrackingUtil.logSponsorsMomentAdEvent(TrackingUtil.SMAdEvents.SPONSORED_MOMENTS_AD_PANORAMA_SCROLL,
                        Config.EventTrigger.SCROLL, params);
                Log.d(TAG, "Fired for section - " + sectionNumber + "  percentage - " + percentage +
                        "is visible - " + adVisible);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting lets child views receive the touches.
        if (scrollingDisabled) {
            return false;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (!scrollingDisabled) {
            // Uses the offset alone while it is smaller than the extent, and offset plus extent
            // otherwise. With an extent of 1000 and a range of 3000, an offset of 500 gives 16
            // percent (section 1), and an offset of 1200 gives 2200, which is 73 percent (section
            // 4).
            int currentScrollXPosition
                    = computeHorizontalScrollOffset() < computeHorizontalScrollExtent()
                    ? computeHorizontalScrollOffset()
                    : computeHorizontalScrollOffset() + computeHorizontalScrollExtent();

            if (computeHorizontalScrollRange() > 0) {
                // Integer percentage of the range; the range check above rules out division by
                // zero.
                int percentage = (currentScrollXPosition *100) / (computeHorizontalScrollRange());
                if (adVisible) {
                    // Flags are created only once, on the first scroll while the ad is visible, so
                    // later scrolls keep the sections already fired.
                    if (firedSections.isEmpty()) {
                        sectionWidth = 20;
                        for (int i = 0; i <= 5; i++) {
                            firedSections.add(false);
                        }
                    }
                    firePercentageSplit(percentage);
                }
            }

            // The listener gets the raw scrollX, and only while scrolling is enabled.
            if (scrollChangeListener != null) {
                scrollChangeListener.onScrollChanged(getScrollX());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling disabled this returns false, so the touch is not consumed here. With
        // swipe disabled it returns true, which swallows the touch without scrolling.
        if (scrollingDisabled) {
            return false;
        }

        if (swipeDisabled) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setDisableScrolling(boolean scrollingDisabled) {
        this.scrollingDisabled = scrollingDisabled;
    }

    /**
     * Gates section tracking in onScrollChanged; set from outside this view.
     */
    public void setIsADVisible50(boolean isAdVisible) {
        this.adVisible = isAdVisible;
    }

    public void setScrollChangeListener(IHorizontalScrollViewListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }
}
