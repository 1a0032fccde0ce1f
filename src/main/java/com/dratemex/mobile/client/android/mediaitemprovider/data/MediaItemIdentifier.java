package com.dratemex.mobile.client.android.mediaitemprovider.data;

/** What a media item is fetched by; also names the item in breadcrumbs. */
public interface MediaItemIdentifier {
    /**
     * The id of the item at its source (e.g. the video uuid); players use it as the media id.
     */
    String getId();

    String getBreadcrumb();
}
