package com.dratemex.mobile.client.android.mediaitemprovider.data;

/** What a media item is fetched by; also names the item in breadcrumbs. */
public interface MediaItemIdentifier {
    String getBreadcrumb();
}
