/*
 * Carries the event data for a native ad's impressions, video views, quartiles and messages, and
 * converts it into the library's AdParams. Most fields are public to read but can only be set
 * inside the module. Their values come from the builders: instance builders and companion
 * factories each return a new object with only their own fields set and the rest left at defaults.
 * toYahooNativeAdParams then passes the fields, in a fixed positional order, to
 * AdParams.createAdParams.
 */
package com.quatador.mobile.ads.sponsoredmoments.models.smNativeAd

import com.flurry.android.internal.AdParams

/**
 * @hide
 */
class SMNativeAdParams {
    /**
     * Where the ad is placed; toYahooNativeAdParams turns a null adDisplay into STREAM.
     */
    enum class AdDisplay {
        STREAM,
        CAROUSEL,
        PENCIL
    }

    /**
     * Playback percentages a quartile event can report; as instance members, reading them needs an
     * SMNativeAdParams object.
     */
    val EVENT_VIDEO_QUARTILE_25 = 25
    val EVENT_VIDEO_QUARTILE_50 = 50
    val EVENT_VIDEO_QUARTILE_75 = 75
    val EVENT_VIDEO_QUARTILE_100 = 100

    /**
     * Also read through position; 0 is both the default and the first slot, so an unset value
     * reads as the first slot.
     */
    var streamPosition: Int = 0
        internal set // The position of the ad in the stream -- starting with 0.

    /**
     * Publicly settable, unlike most fields; stays null unless buildCarouselImpression or
     * createAdParams sets it, and a null is passed on as is to AdParams.
     */
    var carouselPosition: Int? = null // The position in the carousel.

    var adDisplay: SMNativeAdParams.AdDisplay? = null

    var isSkipAvailable: Boolean = false
        internal set

    var isAutoPlayed: Boolean = false
        internal set

    var isMuted: Boolean = false
        internal set

    var isVideoStarted: Boolean = false
        internal set

    var isVideoFullScreen: Boolean = false
        internal set

    /**
     * Set only by buildDoNotPresentParams or createAdParams; every other builder leaves it false.
     */
    var isDoNotPresent: Boolean = false
        internal set

    var playerHeight: Int = 0
        internal set // in pixels

    val position: Int
        get() = streamPosition

    var playerWidth: Int = 0
        internal set // in pixels

    /**
     * Set by buildQuartileParams or createAdParams; any Int is accepted, with no check against the
     * percentage constants.
     */
    var quartile: Int = 0
        internal set

    var playbackPosition: Long = 0L
        internal set // in milliseconds

    var duration: Long = 0
        internal set // in milliseconds

    var eventMesg: String? = null
        internal set

    /**
     * Private and mutable; only the two-argument buildStreamImpression fills it, and
     * getAdditionalParamsMap hands out this same instance typed as read-only.
     */
    private val additionalParamsMap: HashMap<String, String> = HashMap()

    fun getAdditionalParamsMap(): Map<String, String>? {
        return additionalParamsMap
    }

    fun playbackPosition(): Long {
        return playbackPosition
    }

    /**
     * Like every builder here, it creates a new object and leaves the receiver unchanged; only
     * isDoNotPresent is set.
     */
    fun buildDoNotPresentParams(): SMNativeAdParams? {
        val params = SMNativeAdParams()
        params.isDoNotPresent = true

        return params
    }

    /**
     * Only eventMesg is set; a null message gives an object equal in content to a default one.
     */
    fun buildEventParams(message: String?): SMNativeAdParams? {
        val eventParams = SMNativeAdParams()
        eventParams.eventMesg = message

        return eventParams
    }

    /**
     * Only quartile is set: passing 50 yields quartile 50, streamPosition 0 and a null adDisplay.
     */
    fun buildQuartileParams(quartile: Int, adParams: AdParams): SMNativeAdParams? {
        val quartileParams = SMNativeAdParams()
        quartileParams.quartile = quartile

        return quartileParams
    }

    /**
     * Fills player state only; streamPosition stays 0, adDisplay null, quartile 0 and eventMesg
     * null, and videoStartedBefore is stored as isVideoStarted.
     */
    fun buildVideoViewParam(
        skipAvailable: Boolean,
        autoPlayed: Boolean,
        playerHeight: Int,
        playerWidth: Int,
        isMuted: Boolean,
        videoStartedBefore: Boolean,
        isVideoFullScreen: Boolean,
        playbackPosition: Long,
        duration: Long
    ): SMNativeAdParams {
        val videoViewParams = SMNativeAdParams()
        videoViewParams.isSkipAvailable = skipAvailable
        videoViewParams.isAutoPlayed = autoPlayed
        videoViewParams.playerHeight = playerHeight
        videoViewParams.playerWidth = playerWidth
        videoViewParams.isMuted = isMuted
        videoViewParams.isVideoStarted = videoStartedBefore
        videoViewParams.isVideoFullScreen = isVideoFullScreen
        videoViewParams.playbackPosition = playbackPosition
        videoViewParams.duration = duration

        return videoViewParams
    }

    /**
     * Sets every field except the additional-params map, which stays empty.
     */
    fun createAdParams(
        streamPosition: Int,
        carouselPosition: Int?,
        adDisplay: AdDisplay?,
        isSkipAvailable: Boolean,
        autoPlayed: Boolean,
        isMuted: Boolean,
        isVideoStarted: Boolean,
        isVideoFullScreen: Boolean,
        doNotPresent: Boolean,
        playerHeight: Int,
        playerWidth: Int,
        quartile: Int,
        playbackPosition: Long,
        duration: Long,
        eventMesg: String?
    ): SMNativeAdParams {
        val adsSDKParams = SMNativeAdParams()
        adsSDKParams.streamPosition = streamPosition
        adsSDKParams.carouselPosition = carouselPosition
        adsSDKParams.adDisplay = adDisplay
        adsSDKParams.isSkipAvailable = isSkipAvailable
        adsSDKParams.isAutoPlayed = autoPlayed
        adsSDKParams.isMuted = isMuted
        adsSDKParams.isVideoStarted = isVideoStarted
        adsSDKParams.isVideoFullScreen = isVideoFullScreen
        adsSDKParams.isDoNotPresent = doNotPresent
        adsSDKParams.playerHeight = playerHeight
        adsSDKParams.playerWidth = playerWidth
        adsSDKParams.quartile = quartile
        adsSDKParams.playbackPosition = playbackPosition
        adsSDKParams.duration = duration
        adsSDKParams.eventMesg = eventMesg

        return adsSDKParams
    }

    fun toYahooNativeAdParams(): AdParams {

        // STREAM and null both fall to the else branch, so an object from buildEventParams
        // converts with STREAM placement.
        val adDisplay: AdParams.AdDisplay = when (adDisplay) {
            AdDisplay.CAROUSEL -> AdParams.AdDisplay.CAROUSEL
            AdDisplay.PENCIL -> AdParams.AdDisplay.PENCIL
            else -> AdParams.AdDisplay.STREAM
        }

        // Arguments are positional in the same order as createAdParams above; swapping same-typed
        // ones such as playerHeight and playerWidth would still compile.
        val adParams = AdParams.createAdParams(streamPosition,carouselPosition,adDisplay,isSkipAvailable, isAutoPlayed, isMuted,isVideoStarted,isVideoFullScreen,isDoNotPresent,playerHeight,playerWidth,quartile,playbackPosition, duration,eventMesg)

        return adParams
    }


    /**
     * Factories callable without an instance, unlike the builders above; each sets adDisplay
     * explicitly.
     */
    companion object {
        /**
         * @hide
         * Use this to populate event data for carousel impression tracking
         */
        fun buildCarouselImpression(streamPosition: Int, carouselPosition: Int): SMNativeAdParams {
            val carouselImpressionParams = SMNativeAdParams()

            carouselImpressionParams.streamPosition = streamPosition
            carouselImpressionParams.carouselPosition = carouselPosition

            val adPlacement : AdDisplay = AdDisplay.CAROUSEL
            carouselImpressionParams.adDisplay = adPlacement

            return carouselImpressionParams
        }

        /**
         * @hide
         * Use this to populate event data for Stream impression tracking
         */
        fun buildStreamImpression(streamPosition: Int):SMNativeAdParams {
            val streamImpressionParams = SMNativeAdParams()

            streamImpressionParams.streamPosition = streamPosition

            val adPlacement : AdDisplay = AdDisplay.STREAM
            streamImpressionParams.adDisplay = adPlacement

            return streamImpressionParams
        }

        /**
         * @hide
         * Use this to populate event data for Stream impression tracking
         * Add additional params to the param.
         */
        fun buildStreamImpression(streamPosition: Int, additionalParams:Map<String,String>):SMNativeAdParams {
            val streamImpressionParams = SMNativeAdParams()

            streamImpressionParams.streamPosition = streamPosition

            // putAll copies the caller's entries, so later changes to that map do not reach this
            // object.
            streamImpressionParams.additionalParamsMap.putAll(additionalParams)

            val adPlacement : AdDisplay = AdDisplay.STREAM
            streamImpressionParams.adDisplay = adPlacement

            return streamImpressionParams
        }
    }

}
