/*
 * Decides which asset URLs of one ad frame should be downloaded ahead of time. It returns an empty
 * list when the controller or frame is missing or the frame's caching type is STREAM_ONLY. A
 * non-empty whitelist on the frame wins outright, and its non-empty entries are used with no
 * blacklist check. Otherwise, binding 7 frames take image and video URLs from the controller's
 * native assets, and other frames take the VAST media file URL plus, for binding 3 only, the
 * display value. In both of these branches, URLs listed in cacheBlacklistedAssets are skipped.
 */
package com.flurry.android.impl.ads.cache.asset;

import android.text.TextUtils;

import com.flurry.android.impl.ads.cache.CachingType;
import com.flurry.android.impl.ads.controller.AdController;
import com.flurry.android.impl.ads.protocol.v14.AdFrame;
import com.flurry.android.impl.ads.protocol.v14.NativeAsset;
import com.flurry.android.impl.ads.protocol.v14.NativeAssetType;
import com.flurry.android.impl.ads.vast.VASTManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssetFinder {

    /**
     * Exact, case-sensitive string match. A null list or an empty URL gives false.
     */
    public static boolean containsUrl(String url, List assetList) {
        boolean containResult = false;
        if (assetList == null) {
            return containResult;
        }
        if (TextUtils.isEmpty(url)) {
            return containResult;
        }
        for (String asset : (List<String>)assetList) {
            if (url.equals(asset)) {
                containResult = true;
                break;
            }
        }
        return containResult;
    }

    public static List<String> getCacheableAssetUrlsForAdFrame(AdController adController, int adFrameIndex) {
        if (adController == null) {
            return Collections.emptyList();
        }

        AdFrame adFrame = adController.getAdFrameAtIndex(adFrameIndex);

        if (adFrame == null) {
            return Collections.emptyList();
        }

        CachingType cachingType = CachingType.fromInteger(adFrame.cachingEnum);

        // Stream-only frames are played from the network, so no URL is offered for caching.
        if (CachingType.STREAM_ONLY.equals(cachingType)) {
            return Collections.emptyList();
        }

        // otherwise, build up the list of asset urls to find
        List<String> assetUrls = new ArrayList<String>();

        // if there is a list of whiteListed assets in the adFrame, just use that
        if (adFrame.cacheWhitelistedAssets != null && adFrame.cacheWhitelistedAssets.size() > 0) {
            // Entries keep their whitelist order, and duplicates are kept.
            for (String assetUrl : adFrame.cacheWhitelistedAssets) {
                if (!TextUtils.isEmpty(assetUrl)) {
                    assetUrls.add(assetUrl);
                }
            }
        } else {
            // binding 7: collect the native ad assets
            if (adFrame.binding == 7) {
                List<NativeAsset> nativeAssets = adController.getNativeAdAssets();

                // Only image, video and VAST video assets are collected; other native asset types
                // are ignored.
                for (NativeAsset nativeAsset : nativeAssets) {
                    if (NativeAssetType.IMAGE.equals(nativeAsset.type) ||
                            NativeAssetType.VIDEO.equals(nativeAsset.type) ||
                            NativeAssetType.VAST_VIDEO.equals(nativeAsset.type)) {

                        String assetUrl;
                        // For VAST_VIDEO the asset's own value is ignored and the frame's VAST
                        // media file URL is used instead, which is null when there is no VAST
                        // data.
                        if (NativeAssetType.VAST_VIDEO.equals(nativeAsset.type)) {
                            VASTManager vastData = adController.getVASTData(adFrameIndex);
                            assetUrl = vastData != null ? vastData.getMediaFileUrl() : null;
                        } else {
                            assetUrl = nativeAsset.value;
                        }

                        // Duplicates are not removed, so two image assets with the same URL give
                        // two entries.
                        if (!TextUtils.isEmpty(assetUrl) && !containsUrl(assetUrl, adFrame.cacheBlacklistedAssets)) {
                            assetUrls.add(assetUrl);
                        }
                    }
                }
            } else {
                // Cache VAST contents
                VASTManager vastData = adController.getVASTData(adFrameIndex);
                String mediaFileUrl = vastData != null ? vastData.getMediaFileUrl() : null;

                if (!TextUtils.isEmpty(mediaFileUrl) && !containsUrl(mediaFileUrl, adFrame.cacheBlacklistedAssets)) {
                    assetUrls.add(mediaFileUrl);
                }

                // Stays null unless the binding is 3, so other bindings add only the VAST media
                // URL.
                String displayAsset = null;
                // Only preload the display asset for binding 3
                if ( adFrame.display!= null && adFrame.binding == 3) {
                    displayAsset = adFrame.display;
                }

                if (!TextUtils.isEmpty(displayAsset) && !containsUrl(displayAsset, adFrame.cacheBlacklistedAssets)) {
                    assetUrls.add(displayAsset);
                }
            }
        }

        // done caching
        return assetUrls;
    }
}
