/*
 * Assembles the SAPI URL for a media item from its identifier, the item's own fields and the
 * global SapiMediaItemProviderConfig. buildUrl puts the joined ids into the identifier's base URL,
 * then appends a fixed series of query parameters. Optional parameters are added only when their
 * source value is present, and the item's custom options come near the end. It returns null when
 * the item has no identifier. Besides building the string, it pushes the item's location into the
 * shared SapiOkHttp instance.
 */
package com.dratemex.mobile.client.android.sapiMediaItemProvider;

import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.dratemex.mobile.client.android.mediaitemprovider.utils.MediaItemPalUtil;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.SapiMediaItemProviderConfig;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.annotations.VideoAnnotationDetails;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit.SapiOkHttp;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.List;
import java.util.Locale;
import java.util.Map;

// Builds SAPI request URLs for media items
public final class SapiUrlBuilder {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Callers pass one id for a single item, or the recommended uuids. Ids are used in list order,
     * and the list may be null.
     */
    @VisibleForTesting
    public static String buildUrl(List<String> recommendedMediaItemIds, SapiMediaItem item) {
        String acctId = String.valueOf(SapiMediaItemProviderConfig.getInstance().getYvapAdId());
        String site = SapiMediaItemProviderConfig.getInstance().getSite();
        String deviceType = SapiMediaItemProviderConfig.getInstance().getDevType();
        String width = String.valueOf(item.getContainerWidth());
        String height = String.valueOf(item.getContainerHeight());

        String url = null;
        if (item.getMediaItemIdentifier() != null) {
            List<String> ids = recommendedMediaItemIds;

            // Ids are joined with commas and no trailing separator: [a, b, c] becomes a,b,c, a
            // single id stays alone, and a null or empty list gives an empty string.
            String urlId = "";
            if (ids != null) {
                StringBuilder idBuilder = new StringBuilder();
                for (int i = 0; i < ids.size(); i++) {
                    String id = ids.get(i);
                    idBuilder.append(id);
                    if (i != ids.size() - 1) {
                        idBuilder.append(",");
                    }
                }
                urlId = idBuilder.toString();
            }
            // The base URL acts as a format pattern that receives the joined ids.
            String sapiUrl = String.format(item.getMediaItemIdentifier().getBaseUrl(), urlId);

            Uri.Builder uriBuilder = Uri.parse(sapiUrl).buildUpon();
            String format = null;
            // Audio-only items get no format parameter at all.
            if (!item.isAudioOnly()) {
                String mimeType = item.getMimeType();
                boolean fmp4Enabled = SapiMediaItemProviderConfig.getInstance().getFeatureManager().isFMP4Enabled();

                // The format list depends on mimeType and the FMP4 flag. For example, hls gives
                // m3u8,fmp4,mp4 with the flag on and m3u8 with it off. Unknown or empty types fall
                // back to this default.
                String defaultFormat = fmp4Enabled ? "fmp4,m3u8,mp4" : "m3u8";
                if (!TextUtils.isEmpty(mimeType)) {
                    switch (mimeType) {
                        case "mpd":
                            format = fmp4Enabled ? "mpd,m3u8,fmp4,mp4" : "mpd";
                            break;

                        case "hls":
                            format = fmp4Enabled ? "m3u8,fmp4,mp4" : "m3u8";
                            break;

                        case "hls-fmp4":
                            format = fmp4Enabled ? "fmp4,m3u8,mp4" : "fmp4";
                            break;

                        case "mp4":
                            format = fmp4Enabled ? "mp4,fmp4,m3u8" : "mp4";
                            break;

                        default:
                            format = defaultFormat;
                    }
                } else {
                    format = defaultFormat;
                }

                uriBuilder.appendQueryParameter("format", format);
            }

            // The location is not written into the URL; it is stored on the shared SapiOkHttp
            // instance.
            Location location = item.getLocation();
            if (location != null) {
                SapiOkHttp.getInstance().setLocation(location);
            }

            // These parameters are always appended, in this order, and Uri.Builder encodes each
            // key and value.
            uriBuilder
                    .appendQueryParameter("acctid", acctId)
                    .appendQueryParameter("site", site)
                    .appendQueryParameter("width", width)
                    .appendQueryParameter("height", height)
                    .appendQueryParameter("rt", "android_app")
                    .appendQueryParameter("devtype", deviceType)
                    .appendQueryParameter("man", SapiMediaItemProviderConfig.getInstance().getDeviceManufacturer())
                    .appendQueryParameter("class", SapiMediaItemProviderConfig.getInstance().getDeviceClass())
                    .appendQueryParameter("aver", "3.35.1")
                    .appendQueryParameter("region", SapiMediaItemProviderConfig.getInstance().getRegion());

            // deviceId is sent only when ads are not opted out, while dnt below always carries the
            // opt-out flag as true or false.
            if (!SapiMediaItemProviderConfig.getInstance().isAdsOptOut()) {
                uriBuilder.appendQueryParameter("deviceId", SapiMediaItemProviderConfig.getInstance().getEffectiveDeviceId());
            }

            uriBuilder.appendQueryParameter("dnt", String.valueOf(SapiMediaItemProviderConfig.getInstance().isAdsOptOut()))
                    .appendQueryParameter("pspid", SapiMediaItemProviderConfig.getInstance().getApplicationSpaceId())
                    .appendQueryParameter("pver", SapiMediaItemProviderConfig.getInstance().getPlayerVersion())
                    .appendQueryParameter("bckt", SapiMediaItemProviderConfig.getInstance().getBucketGroup().getValue())
                    .appendQueryParameter("lang", Locale.getDefault().toLanguageTag())
                    .appendQueryParameter("expn", item.getExperienceName())
                    .appendQueryParameter("ads", "ima")
                    .appendQueryParameter("appBundle", SapiMediaItemProviderConfig.getInstance().getContext().getPackageName());

            // With EVP support on, an empty or missing code is sent as bcp.
            if (SapiMediaItemProviderConfig.getInstance().isEVPSupported()) {
                String evpCode = SapiMediaItemProviderConfig.getInstance().getEVPCode();
                uriBuilder.appendQueryParameter("evp", (TextUtils.isEmpty(evpCode) ? "bcp" : evpCode));
            }

            // Session ids come from customInfo. Missing or empty values are left out.
            if (!TextUtils.isEmpty(item.getCustomInfo().get("videoSessionId"))) {
                uriBuilder.appendQueryParameter("ps", item.getCustomInfo().get("videoSessionId"));
            }
            if (!TextUtils.isEmpty(item.getCustomInfo().get("playerSessionId"))) {
                uriBuilder.appendQueryParameter("plid", item.getCustomInfo().get("playerSessionId"));
            }

            // An aspect ratio of exactly zero is treated as unset and left out.
            if (Float.compare(item.getAspectRatio(), 0f) != 0) {
                uriBuilder.appendQueryParameter("aspectr", String.valueOf(item.getAspectRatio()));
            }

            MediaItemPalUtil mediaItemPalUtil = MediaItemPalUtil.INSTANCE;
            // ad.nonce is added only when MediaItemPalUtil reports a nonce for this item.
            if (mediaItemPalUtil.hasNonceValue(item)) {
                uriBuilder = uriBuilder.appendQueryParameter("ad.nonce", mediaItemPalUtil.getNonceValue(item));
            }

            if (!TextUtils.isEmpty(item.getExperienceBucket())) {
                uriBuilder = uriBuilder.appendQueryParameter("expb", item.getExperienceBucket());
            }

            SapiMediaItemIdentifier identifier = item.getMediaItemIdentifier();
            // Only null is skipped here; an empty ad-debug value is still appended.
            if (identifier.getAdDebug() != null) {
                uriBuilder.appendQueryParameter("ad_debug", identifier.getAdDebug());
            }

            if (!TextUtils.isEmpty(SapiMediaItemProviderConfig.getInstance().getCdn())) {
                uriBuilder = uriBuilder.appendQueryParameter("cdn", SapiMediaItemProviderConfig.getInstance().getCdn());
            }

            // Custom options follow the built-in parameters. appendQueryParameter never replaces
            // an existing key, so a custom key that matches a built-in one appears twice.
            uriBuilder = appendCustomOptions(item, uriBuilder);

            // The identifier's query string is added as an already-encoded path segment, with no
            // further encoding.
            if (!TextUtils.isEmpty(item.getMediaItemIdentifier().getQueryString())) {
                uriBuilder = uriBuilder.appendEncodedPath(item.getMediaItemIdentifier().getQueryString());
            }

            VideoAnnotationDetails videoAnnotationDetails = item.getVideoAnnotationDetails();
            // The annotation type comes from the details read above, and this check makes sure
            // they are present and have a type.
            if (item.checkVideoAnnotationNotNullAndHasAnnotationType()) {
                uriBuilder = uriBuilder.appendQueryParameter("annotation", videoAnnotationDetails.getVideoAnnotationType());
            }

            // The full URL is logged at info level; the debug log below also runs when url stays
            // null.
            url = uriBuilder.build().toString();
            Log.i("a", "SAPI_URL: " + url.toString());
        }

        Log.d("a", "getURL=" + url);
        return url;
    }

    /**
     * Adds each entry of the item's custom options map in the map's iteration order. A null or
     * empty map returns the builder unchanged.
     */
    public static Uri.Builder appendCustomOptions(SapiMediaItem item, Uri.Builder uriBuilder) {
        if (item.getCustomOptionsMap() != null && !item.getCustomOptionsMap().isEmpty()) {
            for (Map.Entry<String, String> entry : item.getCustomOptionsMap().entrySet()) {
                uriBuilder = uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        return uriBuilder;
    }
}
