package com.yahoo.mobile.client.android.abu.common.ad.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.flurry.android.ads.FlurryAdNativeAssetType
import com.flurry.android.common.util.NetworkUtils
import com.flurry.android.internal.YahooNativeAdUnit
import com.flurry.android.ymadlite.widget.video.VideoNativeAdController
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader

fun YahooNativeAdUnit.hasVideo(): Boolean = videoSection != null

fun YahooNativeAdUnit.isAppDownload(): Boolean = appName != null

/**
 * A unit counts as standard only when it has neither a video section nor an app name.
 */
fun YahooNativeAdUnit.isStandardAds(): Boolean = hasVideo().not() && isAppDownload().not()

/**
 * Load an image url named [name] into the [ImageView],
 * called only if the [name] was an image url
 * @return true if this asset is an image url
 */
fun YahooNativeAdUnit.loadImage(
    name: String,
    imageView: ImageView,
    roundedRadius: Int = 0,
): Boolean {
    val asset = getAsset(name)
    // The null check here is what makes the !! below non-throwing; a missing or non-image asset
    // leaves the view untouched.
    val isImageUrl = asset != null && asset.type == FlurryAdNativeAssetType.IMAGE

    if (isImageUrl) {
        ImageLoader.load(asset!!.value)
            .roundCorner(roundedRadius)
            .into(imageView)
    }

    return isImageUrl
}

/**
 * Load an text named [name] into the [TextView],
 * called only if the [name] was a text
 * @return true if this asset is a text
 */
fun YahooNativeAdUnit.loadText(
    name: String,
    textView: TextView,
): Boolean {
    val asset = getAsset(name)
    // A missing or non-text asset returns false and leaves the view's previous text in place.
    val isText = asset != null && asset.type == FlurryAdNativeAssetType.TEXT

    if (isText) {
        textView.text = asset!!.value
    }

    return isText
}

/**
 * Setup video view to the [View]s,
 * called only if there is a [VideoNativeAdController]
 * @return null if no controller was given
 */
fun YahooNativeAdUnit.setupVideo(
    itemView: View,
    videoViewContainer: ViewGroup,
    videoNativeAdController: VideoNativeAdController?,
    replayString: String,
    errorString: String,
    moreString: String,
    isAutoPlay: Boolean = true,
    isAudioEnabled: Boolean = false,
) = videoNativeAdController?.run {
    // Autoplay also needs Wi-Fi, so on mobile data the video waits for a tap even when isAutoPlay
    // is true.
    val autoPlayEnabled = isAutoPlay && NetworkUtils.isWifiConnected(itemView.context)
    // Tile or auto-looping videos show the audio icon instead of offering full screen.
    val isTileVideo = isTileAd || videoSection.isAutoLoop
    val fullScreenEnabled = !isTileVideo

    setNativeVideoAd(this@setupVideo, itemView)
        // AutoPlay
        .setAutoPlayEnabled(autoPlayEnabled)
        // AutoLoop follows the video section
        .setAutoLoopEnabled(videoSection.isAutoLoop)
        // Audio Control
        .setAudioEnabled(isAudioEnabled)
        .setFullScreenAudioEnabled(true)
        .setAudioIconVisible(isTileVideo)
        // FullScreen
        .setFullScreenEnabled(fullScreenEnabled)
        .setFullScreenIconVisible(fullScreenEnabled)
        // Split screen
        .setFullScreenSplitViewEnabled(true)
        // setup three state views
        .setDefaultOverlayProvider(replayString, errorString, moreString)
        // play video in videoViewContainer
        .loadVideoAdView(videoViewContainer, 0)

    // Returning Unit makes the result Unit when a controller exists and null when it is null.
    Unit
}
