package com.quatador.mobile.ads.sponsoredmoments.panorama;

/**
 * Told the panorama scroll view's horizontal position after each scroll (SMPanoHorizontalScrollView
 * calls it; Panorama moves its hotspots and gyro state with it).
 */
public interface IHorizontalScrollViewListener {
    void onScrollChanged(int scrollX);
}
