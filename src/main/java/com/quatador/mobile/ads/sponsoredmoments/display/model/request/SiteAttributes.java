package com.quatador.mobile.ads.sponsoredmoments.display.model.request;

/**
 * The site attributes block of an ads-service request. The app sets none of its own: the block
 * goes out empty.
 */
public class SiteAttributes {
}
