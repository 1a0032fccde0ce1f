/*
 * Turns raw native ad units, parsed NativeAd objects or a JSON response string into the SMAd
 * subtype that should render them. It chooses among video, panorama, playable, 3D HTML, native
 * upgrade, large card, carousel, dynamic moments and collections formats. Each choice is gated by
 * SMAdManager feature switches, most of them checked per ad unit section, and by markers in the
 * first unit's fields such as preTapFormat, usageType, displayType or a summary prefix. Multi-unit
 * input tries the collections builder first when there are five or more units, then one of two
 * carousel builders, while a single unit goes through createSMAd or getSMAdFromNativeAd. init must
 * store the application context before any builder that downloads images or parses NativeAd or
 * JSON input, and builders return null when no format applies.
 */
package com.quatador.mobile.ads.sponsoredmoments.parser

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.flurry.android.internal.YahooNativeAd
import com.flurry.android.internal.YahooNativeAdUnit
import com.quatador.mobile.ads.sponsoredmoments.analytics.TrackingUtil
import com.quatador.mobile.ads.sponsoredmoments.beacons.QuartileVideoBeacon
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.models.ARAdStateListener
import com.quatador.mobile.ads.sponsoredmoments.models.AdViewTag
import com.quatador.mobile.ads.sponsoredmoments.models.CollectionsMomentsAd
import com.quatador.mobile.ads.sponsoredmoments.models.GraphicalLargeCardAd
import com.quatador.mobile.ads.sponsoredmoments.models.PlayableMomentsAd
import com.quatador.mobile.ads.sponsoredmoments.models.SM3DHtmlAd
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import com.quatador.mobile.ads.sponsoredmoments.models.SMDynamicMomentsAd
import com.quatador.mobile.ads.sponsoredmoments.models.SMNativeUpgradeAd
import com.quatador.mobile.ads.sponsoredmoments.models.SMPanoramaAd
import com.quatador.mobile.ads.sponsoredmoments.models.SMVideoAd
import com.quatador.mobile.ads.sponsoredmoments.models.asset.MultiImageAsset
import com.quatador.mobile.ads.sponsoredmoments.models.smNativeAd.SMNativeAd
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.DomainMatchAd
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.NativeAd
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils
import com.quatador.mobile.analytics.Config
import com.squareup.moshi.Moshi
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException

/**
 * A process-wide singleton, so its two late-initialised fields are shared by every caller, and
 * init is where this object sets them.
 */
object NativeAdParser {
    /**
     * Public and lateinit: init stores the listener here, and reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var assetsPrefetchListener: ARAdStateListener
    /**
     * Application context taken from whatever context init receives. Image downloads, panorama
     * downloads and the SMNativeAd constructors for NativeAd and JSON input all read it, and each
     * throws UninitializedPropertyAccessException if init has not run.
     */
    private lateinit var mAppContext: Context

    /**
     * Log tag for the video debug lines; resolves to the simple class name "NativeAdParser".
     */
    private val TAG = NativeAdParser::class.java.simpleName

    /**
     * Builds a carousel-style ad from a group of raw units, and the first unit supplies every
     * format decision. Three stages run in order, and a later stage overwrites the earlier result.
     * First comes a large card carousel or large card, then dynamic moments when every unit has
     * displayType 2, then native upgrade when that dynamic stage found no portrait URL. Returns
     * null if no stage applies, and an empty list throws at adunits[0].
     */
    private fun getCarouselAdFromYahooUnits(adunits: List<YahooNativeAdUnit>): SMAd? {
        var carouselAd: SMAd? = null
        // Only the first unit is inspected for format flags, usage type, colours and promotions;
        // the others matter only as carousel items.
        val smNativeAd = SMNativeAd(adunits[0])

        val usageType: AdViewTag.UsageType? = smNativeAd.usageType
        val smAdCarouselList: ArrayList<SMNativeAd>

        //add check to see if the carousel is large card carousel
        if (smNativeAd.preTapFormat != null && smNativeAd.preTapFormat!!.contains("CAROUSEL")) {
            // The large card carousel switch wins over the plain large card switch for the same
            // section; with both off this stage leaves carouselAd null.
            if (SMAdManager.getInstance().isLargeCardCarouselEnabled(adunits[0].adUnitSection)) {
                val multiImageAssetList = smNativeAd.multiImageAssetList
                // Every unit, including the first, becomes its own new SMNativeAd item in the
                // order received; smNativeAd itself is not reused in the list.
                smAdCarouselList = adunits.mapTo(ArrayList()) { SMNativeAd(it) }
                val largeCardAd = GraphicalLargeCardAd(smAdCarouselList, multiImageAssetList)
                // Both flags are set, large card and large card carousel, which distinguishes this
                // result from the branch below that sets the plain carousel flag.
                largeCardAd.setIsLargeCard(true)
                largeCardAd.setIsLargeCardCarousel(true)
                carouselAd = largeCardAd
            } else if (SMAdManager.getInstance().isLargeCardEnabled(adunits[0].adUnitSection)) {
                val multiImageAssetList = smNativeAd.multiImageAssetList
                smAdCarouselList = adunits.mapTo(ArrayList()) { SMNativeAd(it) }
                val largeCardAd = GraphicalLargeCardAd(smAdCarouselList, multiImageAssetList)
                largeCardAd.setIsLargeCard(true)
                largeCardAd.setIsCarousel(true)
                // Promotions and the flash sale countdown are copied only in the plain large card
                // branch, only when the global promotions switch is on, and each only if the first
                // unit has it.
                if (SMAdManager.getInstance().isPromotionsEnabled) {
                    if (smNativeAd.smAdPromotions != null) {
                        largeCardAd.setPromotions(smNativeAd.smAdPromotions)
                    }
                    if (smNativeAd.flashSaleCountDown != null) {
                        largeCardAd.setFlashSaleCountDown(smNativeAd.flashSaleCountDown)
                    }
                }
                carouselAd = largeCardAd
            }
        }

        // combinedAds counts units with displayType 2 seen so far. Because the check below runs
        // inside the loop, it can only hold on the last iteration and only when every unit has
        // displayType 2. For example, three units of types 2, 2, 2 reach a count of 3 at the third
        // unit, while 2, 1, 2 never do.
        var combinedAds = 0
        // Set only when the dynamic stage runs and fails to find any portrait URL; it gates the
        // native upgrade stage at the end.
        var isNativeUpgradeEligible = false
        for (adunit in adunits) {
            if (adunit.displayType == 2) {
                combinedAds++
            }
            if (combinedAds == adunits.size && SMAdManager.getInstance().isDynamicMomentsAdsEnabled) {
                var portraitUrl: String? = null
                // The carousel portrait background is used only for IMAGE_PORTRAIT_BG usage; any
                // other usage goes straight to the summary fallback.
                if (usageType == AdViewTag.UsageType.IMAGE_PORTRAIT_BG) {
                    portraitUrl = smNativeAd.carouselPortraitBG
                }
                // Fallback: take the text after the first "DYNAMIC:" marker in the first unit's
                // summary. For a summary of "promo DYNAMIC:a DYNAMIC:b" the split gives three
                // parts and portraitUrl becomes "a " with its trailing space. A summary without
                // the marker splits into one part and leaves portraitUrl null.
                if (portraitUrl == null) {
                    try {
                        if (adunits.isNotEmpty() && adunits[0] != null) {
                            val s = adunits[0].summary
                            if (!TextUtils.isEmpty(s)) {
                                val splitArr = s.split("DYNAMIC:").toTypedArray()
                                if (splitArr.size > 1) {
                                    portraitUrl = splitArr[1]
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while reading the summary is logged as a missing portrait
                        // background event keyed by the first unit's creative ID, and parsing
                        // continues with portraitUrl still null.
                        val portraitBGAssetParams: MutableMap<String, Any?> = HashMap<String, Any?>()
                        portraitBGAssetParams["ad_id"] = adunits[0].creativeId
                        TrackingUtil.logSponsorsMomentAdEvent(
                            TrackingUtil.SMAdEvents.SM_CAROUSEL_AD_PORTRAIT_BACKGROUND_MISSING,
                            Config.EventTrigger.UNCATEGORIZED,
                            portraitBGAssetParams
                        )
                        e.printStackTrace()
                    }
                    // Native upgrade eligibility is decided only inside this fallback, so a
                    // non-null carousel portrait background, even an empty one, never makes the
                    // group eligible.
                    isNativeUpgradeEligible = portraitUrl == null
                }
                // A null or empty URL builds no dynamic ad, leaving whatever the large card stage
                // produced.
                if (!TextUtils.isEmpty(portraitUrl)) {
                    val adList = ArrayList<SMNativeAd>()
                    for (tempAdUnit in adunits) {
                        if (tempAdUnit != null) {
                            val carouselItem = SMNativeAd(tempAdUnit)
                            adList.add(carouselItem)
                        }
                    }
                    // The first unit's bgColor becomes the CTA fill colour for the whole dynamic
                    // ad, and its flash sale prefix is copied onto it.
                    val ctaFillColor = smNativeAd.bgColor
                    val dynamicAd = SMDynamicMomentsAd(adList, portraitUrl, ctaFillColor, true)
                    dynamicAd.setFlashSalePrefix(smNativeAd.flashSalePrefix)
                    carouselAd = dynamicAd
                }
            }
        }
        // Runs only after the dynamic stage found no portrait URL. It then replaces any large card
        // result with a native upgrade built from the first unit alone, provided the section
        // allows native upgrade and the format is a carousel.
        if (isNativeUpgradeEligible) {
            if (SMAdManager.getInstance()
                    .isNativeUpgradeEnabled(adunits[0].adUnitSection) && smNativeAd.preTapFormat != null && smNativeAd.preTapFormat!!.contains(
                    "CAROUSEL"
                )
            ) {
                // Built from a fresh SMNativeAd of the first unit together with that unit's
                // container object; the other units are not part of this ad.
                val smNativeCarouselUpgrade = SMNativeUpgradeAd(
                    SMNativeAd(
                        adunits[0]
                    ), smNativeAd.containerObj
                )
                smNativeCarouselUpgrade.setIsNativeUpgrade(true)
                carouselAd = smNativeCarouselUpgrade
            }
        }
        return carouselAd
    }

    /**
     * Runs the same three-stage decision as getCarouselAdFromYahooUnits, but on already-parsed
     * items, and it hands the caller's list itself to the ad constructors instead of building a
     * new one. Here the dynamic stage does not look at displayType, and the native upgrade is
     * built from the first item object directly. An empty list throws at index 0.
     */
    private fun getCarouselAdWithNativeAdUnits(smAdList: ArrayList<SMNativeAd>): SMAd? {
        val smNativeAd = smAdList[0]
        val usageType: AdViewTag.UsageType? = smNativeAd.usageType
        var carouselAd: SMAd? = null
        var multiImageAssetList: ArrayList<MultiImageAsset>
        var largeCardAd: GraphicalLargeCardAd
        if (smNativeAd.preTapFormat != null && smNativeAd.preTapFormat!!.contains("CAROUSEL")) {
            if (SMAdManager.getInstance().isLargeCardCarouselEnabled(smNativeAd.adUnitSection)) {
                multiImageAssetList = smNativeAd.multiImageAssetList
                largeCardAd = GraphicalLargeCardAd(smAdList, multiImageAssetList)
                largeCardAd.setIsLargeCard(true)
                largeCardAd.setIsLargeCardCarousel(true)
                carouselAd = largeCardAd
            } else if (SMAdManager.getInstance().isLargeCardEnabled(smNativeAd.adUnitSection)) {
                multiImageAssetList = smNativeAd.multiImageAssetList
                largeCardAd = GraphicalLargeCardAd(smAdList, multiImageAssetList)
                largeCardAd.setIsLargeCard(true)
                largeCardAd.setIsCarousel(true)
                if (SMAdManager.getInstance().isPromotionsEnabled) {
                    if (smNativeAd.smAdPromotions != null) {
                        largeCardAd.setPromotions(smNativeAd.smAdPromotions)
                    }
                    if (smNativeAd.flashSaleCountDown != null) {
                        largeCardAd.setFlashSaleCountDown(smNativeAd.flashSaleCountDown)
                    }
                }
                carouselAd = largeCardAd
            }
        }
        // Plays the same role as isNativeUpgradeEligible in the raw-unit builder: true only when
        // the dynamic stage ran and found no portrait background URL.
        var dghtmlAssetEligible = false
        var combinedAds = 0
        for (smNativeCarouselAd in smAdList) {
            // combinedAds grows for every item, so the condition below holds exactly once, on the
            // last item, whenever the dynamic moments switch is on; for a two-item list that is
            // the second pass.
            combinedAds++
            if (combinedAds == smAdList.size && SMAdManager.getInstance().isDynamicMomentsAdsEnabled) {
                var portraitBackgroundUrl: String? = null
                if (usageType == AdViewTag.UsageType.IMAGE_PORTRAIT_BG) {
                    portraitBackgroundUrl = smNativeAd.carouselPortraitBG
                }
                if (portraitBackgroundUrl == null) {
                    try {
                        // Reads the first item's summary; a null or empty summary leaves the URL
                        // null and so makes the group eligible for native upgrade.
                        if (smAdList.isNotEmpty() && !TextUtils.isEmpty(smNativeAd.summary)) {
                            val s = smNativeAd.summary
                            if (s != null) {
                                val arr = s.split("DYNAMIC:").toTypedArray()
                                if (arr.size > 1) {
                                    portraitBackgroundUrl = arr[1]
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Logs the same missing-background event as the raw-unit builder, keyed by
                        // the first item's creative ID.
                        val portraitBGAssetParams: MutableMap<String, Any?> = HashMap<String, Any?>()
                        portraitBGAssetParams["ad_id"] = smNativeAd.creativeId
                        TrackingUtil.logSponsorsMomentAdEvent(
                            TrackingUtil.SMAdEvents.SM_CAROUSEL_AD_PORTRAIT_BACKGROUND_MISSING,
                            Config.EventTrigger.UNCATEGORIZED,
                            portraitBGAssetParams
                        )
                        e.printStackTrace()
                    }
                    dghtmlAssetEligible = portraitBackgroundUrl == null
                }
                // A found URL replaces any large card result with a dynamic moments ad over the
                // whole list, coloured with the first item's bgColor.
                if (!TextUtils.isEmpty(portraitBackgroundUrl)) {
                    val ctaFillColor = smNativeAd.bgColor
                    val dynamicAd =
                        SMDynamicMomentsAd(smAdList, portraitBackgroundUrl, ctaFillColor, true)
                    dynamicAd.setFlashSalePrefix(smNativeAd.flashSalePrefix)
                    carouselAd = dynamicAd
                }
            }
        }
        // Native upgrade also needs the section switch and a carousel preTapFormat; without them a
        // large card result from the first stage, if any, is kept.
        if (dghtmlAssetEligible) {
            if (SMAdManager.getInstance()
                    .isNativeUpgradeEnabled(smNativeAd.adUnitSection) && smNativeAd.preTapFormat != null && smNativeAd.preTapFormat!!.contains(
                    "CAROUSEL"
                )
            ) {
                val smNativeCarouselUpgrade =
                    SMNativeUpgradeAd(smNativeAd, smNativeAd.containerObj)
                smNativeCarouselUpgrade.setIsNativeUpgrade(true)
                carouselAd = smNativeCarouselUpgrade
            }
        }
        return carouselAd
    }

    /**
     * Builds a collections ad using only the first item's multi-image assets, section and usage
     * type. Large card collections need both the global large card switch and the section's
     * collection large card switch, and they carry no portrait background. Otherwise the plain
     * collections switch yields a non-large-card ad. Returns null when neither applies.
     */
    private fun getCollectionsMomentsAd(smAdList: List<SMNativeAd>): CollectionsMomentsAd? {
        val multiImageAssetList = smAdList[0].multiImageAssetList
        var collectionsMomentsAd: CollectionsMomentsAd? = null
        if (SMAdManager.getInstance().isLargeCardEnabled &&
            SMAdManager.getInstance().isCollectionLargeCardEnabled(smAdList[0].adUnitSection)
        ) {
            collectionsMomentsAd = CollectionsMomentsAd(
                multiImageAssetList,
                smAdList.toMutableList(),
                null,
                true
            )
            collectionsMomentsAd.setIsLargeCard(true)
        } else if (SMAdManager.getInstance().isCollectionAdEnabled) {
            val portraitBGUrl =
                if (smAdList[0].usageType == AdViewTag.UsageType.IMAGE_PORTRAIT_BG) smAdList[0].carouselPortraitBG else null
            collectionsMomentsAd =
                CollectionsMomentsAd(multiImageAssetList, smAdList.toMutableList(), portraitBGUrl, false)
        }
        return collectionsMomentsAd
    }

    /**
     * Chooses and builds the ad for one parsed unit. It first asks whether the unit has a
     * non-blank creative ID and a complete asset set from hasPortraitAssets. Within that case, a
     * portrait image URL leads to video, panorama, playable or plain image checks in that order,
     * and without one the unit falls to 3D HTML, native upgrade or large card. Units failing the
     * first test go through a similar 3D HTML, native upgrade and large card chain. Returns null
     * when nothing matches.
     */
    fun createSMAd(smNativeAd: SMNativeAd): SMAd? {
        var smAd: SMAd? = null
        // A whitespace-only creative ID fails here, whereas getSMAdFromNativeAd only requires a
        // non-empty one.
        if (smNativeAd.creativeId.isNotBlank() && hasPortraitAssets(smNativeAd)) {
            smNativeAd.creativeId
            val usageType: AdViewTag.UsageType? = smNativeAd.usageType
            smNativeAd.objectiveType
            val hotspots = smNativeAd.hotspotMap
            val images = smNativeAd.portraitImage
            // Check order matters here. Video is tested first, so a unit that is a video and also
            // has a "360:" summary becomes a video ad.
            if (images?.url != null) {
                // The scrollable variant, with a quartile beacon built from the unit's action
                // URLs, is used only when the unit scrolls and the section enables scrollable
                // video. Otherwise a plain video ad keeps just the audio flag.
                if (MiscUtils.isVideoAd(smNativeAd, true)) {
                    Log.d(TAG, "Yahoo Video Native Ad Unit: $smNativeAd")
                    Log.d(TAG, "Yahoo Video Ad Unit: " + smNativeAd.creativeId)
                    Log.d(TAG, "Yahoo Video Unit section: " + smNativeAd.videoSection)
                    Log.d(TAG, "Yahoo Video has audio: " + smNativeAd.hasAudio)
                    smAd = if (smNativeAd.scrolling && SMAdManager.getInstance()
                            .isScrollableVideoEnabled(smNativeAd.adUnitSection)
                    ) {
                        SMVideoAd(
                            smNativeAd,
                            smNativeAd.scrolling,
                            QuartileVideoBeacon(smNativeAd.actionsUrlsMap),
                            smNativeAd.hasAudio
                        )
                    } else {
                        SMVideoAd(smNativeAd, smNativeAd.hasAudio)
                    }
                    downloadAdImage(smAd)
                } else if (SMAdManager.getInstance()
                        .is360AdsEnabled(smNativeAd.adUnitSection) && smNativeAd.summary?.startsWith(
                        "360:"
                    ) == true
                ) {
                    // Panorama images are fetched directly, not through downloadAdImage. Playable
                    // ads fetch nothing here.
                    smAd = SMPanoramaAd(smNativeAd)
                    (smAd as SMPanoramaAd).downloadPanoImage(mAppContext)
                } else if (SMAdManager.getInstance()
                        .is360AdsEnabled(smNativeAd.adUnitSection) && usageType == AdViewTag.UsageType.IMAGE_PANORAMA
                ) {
                    // The usage-type panorama path needs a panorama URL; without one smAd stays
                    // null and nothing is downloaded or prefixed.
                    val panoImg = smNativeAd.panoramaUrl
                    if (panoImg != null) {
                        // Only this usage-type panorama receives hotspots and the click URL and is
                        // flagged as a 360 ad; the summary-prefix panorama above gets neither.
                        smAd = SMPanoramaAd(smNativeAd, hotspots, smNativeAd.clickUrl, panoImg).apply {
                            set360Ad(true)
                            downloadPanoImage(mAppContext)
                        }
                    }
                } else if (SMAdManager.getInstance()
                        .isPlayableMomentsEnabled(smNativeAd.adUnitSection) && smNativeAd.summary?.startsWith(
                        "PLAYABLE:"
                    ) == true
                ) {
                    // A "PLAYABLE:" summary prefix needs no URL lookup, while the HTML_PLAYABLE
                    // usage path below requires getPlayableMomentsUrl to return non-null.
                    smAd = PlayableMomentsAd(smNativeAd).apply {
                        setPlayableMomentsAd(true)
                    }
                } else if (SMAdManager.getInstance()
                        .isPlayableMomentsEnabled(smNativeAd.adUnitSection) && usageType == AdViewTag.UsageType.HTML_PLAYABLE
                ) {
                    val playableHTMLURL = smNativeAd.getPlayableMomentsUrl();
                    if (playableHTMLURL != null) {
                        smAd = PlayableMomentsAd(smNativeAd, playableHTMLURL).apply {
                            setPlayableMomentsAd(true)
                        }
                    }
                } else {
                    // Fallback for any other portrait-image unit: a plain ad that becomes
                    // pass-through with hotspots only for IMAGE_PORTRAIT usage and a non-empty
                    // hotspot map.
                    smAd = SMAd(smNativeAd)
                    if (usageType == AdViewTag.UsageType.IMAGE_PORTRAIT) {
                        if (hotspots.size > 0) {
                            smAd.setHotspotMap(hotspots)
                            smAd.setPassThrough(true)
                        }
                    }
                    downloadAdImage(smAd)
                }
                // Every format in this branch gets the flash sale prefix; smAd is null only when a
                // panorama URL or playable URL was missing.
                if (smAd != null) {
                    smAd.setFlashSalePrefix(smNativeAd.flashSalePrefix)
                }
            } else if (usageType == AdViewTag.UsageType.HTML_3D && SMAdManager.getInstance().is3DFormatEnabled(smNativeAd.adUnitSection)) {
                // Path for 3D HTML without a portrait image. A background gradient selects the
                // portrait 3D ad. Without one, a large card with 3D HTML is built only if the
                // section enables large cards. A missing 3D asset object leaves smAd null.
                val m3DHtmlAsset = smNativeAd.m3DHtmlObj
                if (m3DHtmlAsset != null) {
                    if (m3DHtmlAsset.htmlBgGradient1 != null) {
                        smAd = SM3DHtmlAd(smNativeAd, smNativeAd.m3DHtmlObj).apply {
                            setPortrait3DHtml(true)
                        }
                    } else if (SMAdManager.getInstance().isLargeCardEnabled(smNativeAd.adUnitSection)) {
                        smAd = GraphicalLargeCardAd(smNativeAd).apply {
                            setIsLargeCard(true)
                            setHasLargeCard3DHtml(true)
                            set3DHtmlUrl(m3DHtmlAsset.html3DUrl)
                            if (SMAdManager.getInstance().isPromotionsEnabled) {
                                if (smNativeAd.smAdPromotions != null) {
                                    setPromotions(smNativeAd.smAdPromotions)
                                }
                                if (smNativeAd.flashSaleCountDown != null) {
                                    setFlashSaleCountDown(smNativeAd.flashSaleCountDown)
                                }
                            }
                        }
                    }
                }
                // downloadAdImage does nothing for null, so reaching this with no 3D ad built
                // starts no download.
                downloadAdImage(smAd)
            } else if (isNativeUpgradeAd(smNativeAd)) {
                // This native upgrade is given the unit's container object, unlike the no-portrait
                // path below, which passes only the unit.
                smAd = SMNativeUpgradeAd(smNativeAd, smNativeAd.containerObj).apply {
                    setIsNativeUpgrade(true)
                }
                downloadAdImage(smAd)
            } else if (isLargeCardAd(smNativeAd)) {
                // Scrollable video wins first, then a carousel preTapFormat builds a multi-image
                // card flagged as carousel, and otherwise a plain card that may carry promotions.
                // The trailing apply marks whichever card was built as a large card, and
                // promotions are copied only on the plain branch.
                smAd =
                    if (smNativeAd.scrolling && SMAdManager.getInstance().isScrollableVideoEnabled(
                            smNativeAd.adUnitSection
                        )
                    ) {
                        GraphicalLargeCardAd(
                            smNativeAd,
                            smNativeAd.scrolling,
                            QuartileVideoBeacon(smNativeAd.actionsUrlsMap)
                        )
                    } else if (smNativeAd.preTapFormat != null && smNativeAd.preTapFormat!!.contains("CAROUSEL")) {
                        GraphicalLargeCardAd(smNativeAd, smNativeAd.multiImageAssetList).apply {
                            setIsCarousel(true)
                        }
                    } else {
                        GraphicalLargeCardAd(smNativeAd).apply {
                            if (SMAdManager.getInstance().isPromotionsEnabled) {
                                if (smNativeAd.smAdPromotions != null) {
                                    setPromotions(smNativeAd.smAdPromotions)
                                }
                                if (smNativeAd.flashSaleCountDown != null) {
                                    setFlashSaleCountDown(smNativeAd.flashSaleCountDown)
                                }
                            }
                        }
                    }.apply {
                        setIsLargeCard(true)
                    }

                downloadAdImage(smAd)
            }
        } else if (smNativeAd.usageType == AdViewTag.UsageType.HTML_3D && SMAdManager.getInstance()
                .is3DFormatEnabled(smNativeAd.adUnitSection)
        ) {
            // Units without a usable creative ID or asset set reach here. HTML_3D builds only a
            // large card with 3D HTML, and only when the section enables large cards. A missing 3D
            // asset still yields the card, just without a 3D URL.
            val m3DHtmlAsset = smNativeAd.m3DHtmlObj
            if (SMAdManager.getInstance().isLargeCardEnabled(smNativeAd.adUnitSection)) {
                smAd = GraphicalLargeCardAd(smNativeAd).apply {
                    setIsLargeCard(true)
                    setHasLargeCard3DHtml(true)
                    if (m3DHtmlAsset != null) {
                        set3DHtmlUrl(m3DHtmlAsset.html3DUrl)
                    }
                    if (SMAdManager.getInstance().isPromotionsEnabled) {
                        if (smNativeAd.smAdPromotions != null) {
                            setPromotions(smNativeAd.smAdPromotions)
                        }
                        if (smNativeAd.flashSaleCountDown != null) {
                            setFlashSaleCountDown(smNativeAd.flashSaleCountDown)
                        }
                    }
                }
            }
            downloadAdImage(smAd)
        } else if (isNativeUpgradeAd(smNativeAd)) {
            // Built from the unit alone, without its container object.
            smAd = SMNativeUpgradeAd(smNativeAd).apply {
                setIsNativeUpgrade(true)
            }
            downloadAdImage(smAd)
        } else if (isLargeCardAd(smNativeAd)) {
            // Unlike the portrait-image chain, this one has no carousel case. It instead gives
            // video units a card with a quartile beacon plus promotions. The scroll flag passed is
            // the unit's own, which may be false here.
            smAd =
                if (smNativeAd.scrolling && SMAdManager.getInstance().isScrollableVideoEnabled(
                        smNativeAd.adUnitSection
                    )
                ) {
                    GraphicalLargeCardAd(
                        smNativeAd,
                        smNativeAd.scrolling,
                        QuartileVideoBeacon(smNativeAd.actionsUrlsMap)
                    )
                } else if (smNativeAd.isVideoAd) {
                    GraphicalLargeCardAd(
                        smNativeAd,
                        smNativeAd.scrolling,
                        QuartileVideoBeacon(smNativeAd.actionsUrlsMap)
                    ).apply {
                        if (SMAdManager.getInstance().isPromotionsEnabled) {
                            if (smNativeAd.smAdPromotions != null) {
                                setPromotions(smNativeAd.smAdPromotions)
                            }
                            if (smNativeAd.flashSaleCountDown != null) {
                                setFlashSaleCountDown(smNativeAd.flashSaleCountDown)
                            }
                        }
                    }
                } else {
                    GraphicalLargeCardAd(smNativeAd).apply {
                        if (SMAdManager.getInstance().isPromotionsEnabled) {
                            if (smNativeAd.smAdPromotions != null) {
                                setPromotions(smNativeAd.smAdPromotions)
                            }
                            if (smNativeAd.flashSaleCountDown != null) {
                                setFlashSaleCountDown(smNativeAd.flashSaleCountDown)
                            }
                        }
                    }
                }.apply {
                    setIsLargeCard(true)
                }

            downloadAdImage(smAd)
        }

        return smAd
    }

    /**
     * Decides large card eligibility from which image sizes exist. With image1200By627 the
     * section's large card switch decides. With none of image180By180, image627By627 or
     * image82By82 the answer is true. Otherwise the section's pencil ad switch decides. A null
     * section counts as true in both switch cases. For example, only image627By627 with a section
     * set gives isPencilAdEnabled(section).
     */
    private fun isLargeCardAd(smNativeAd: SMNativeAd): Boolean {
        return if (smNativeAd.image1200By627 != null) {
            if (smNativeAd.adUnitSection != null) SMAdManager.getInstance()
                .isLargeCardEnabled(smNativeAd.adUnitSection) else true
        } else if (smNativeAd.image180By180 == null && smNativeAd.image627By627 == null
            && smNativeAd.image82By82 == null
        ) {
            true
        } else if (smNativeAd.adUnitSection != null) SMAdManager.getInstance()
            .isPencilAdEnabled(smNativeAd.adUnitSection) else true
    }

    /**
     * True only when image1200By627 and a section both exist and that section enables native
     * upgrade. Both single-unit builders test this before isLargeCardAd, so an upgrade-enabled
     * section takes the native upgrade path even when large cards are also enabled.
     */
    private fun isNativeUpgradeAd(smNativeAd: SMNativeAd): Boolean {
        return if (smNativeAd.image1200By627 != null && smNativeAd.adUnitSection != null) {
            SMAdManager.getInstance().isNativeUpgradeEnabled(smNativeAd.adUnitSection)
        } else false
    }

    /**
     * True when any one of three sets is complete: a portrait image with URL, height and width; a
     * portrait background image with URL, height and width; or just a container object. Since &&
     * binds tighter than ||, each set is checked as a whole.
     */
    private fun hasPortraitAssets(smNativeAd: SMNativeAd): Boolean {
        return smNativeAd.portraitImage != null && smNativeAd.portraitImageUrl != null && smNativeAd.portraitImageHeight != null && smNativeAd.portraitImageWidth != null ||
                smNativeAd.portraitBackgroundImage != null &&
                smNativeAd.portraitBackgroundImageUrl != null && smNativeAd.portraitBackgroundImageHeight != null && smNativeAd.portraitBackgroundImageWidth != null || smNativeAd.containerObj != null
    }

    private fun downloadAdImage(smAd: SMAd?) {
        // Every built ad has its image fetched. A null ad is skipped.
        if (smAd != null) {
            // Uses the stored application context, so init must have run before any builder
            // reaches this.
            smAd.downloadImage(mAppContext)
        }
    }

    /**
     * Entry point for a list of raw units; an empty list yields null and one unit goes straight to
     * createSMAd. For several units, five or more first try the collections builder, and a
     * carousel preTapFormat on the first unit goes to the raw-unit carousel builder. Otherwise,
     * displayType 2 on the first unit goes to the parsed-list carousel builder. Failing that, the
     * global large card switch builds a single ad from the first unit.
     */
    fun getSMAd(yahooNativeAdUnits: List<YahooNativeAdUnit>): SMAd? {
        // Each raw unit is parsed once here; the carousel path for a carousel preTapFormat parses
        // them again from the raw list.
        val smAdList = yahooNativeAdUnits.mapTo(ArrayList()) { SMNativeAd(it) }
        return when {
            smAdList.size == 1 -> createSMAd(smAdList[0])
            smAdList.size > 1 -> {
                val smNativeAd = smAdList[0]
                smNativeAd.creativeId
                var collectionsMomentsAd: CollectionsMomentsAd? = null
                // Example: with four units collections are never tried; with six, a non-null
                // collections ad returns at once and no carousel check runs.
                if (yahooNativeAdUnits.size >= 5) {
                    collectionsMomentsAd = getCollectionsMomentsAd(smAdList)
                    if (collectionsMomentsAd != null) {
                        return collectionsMomentsAd
                    }
                }
                if (smNativeAd.preTapFormat != null && smNativeAd.preTapFormat!!.contains("CAROUSEL")) {
                    return getCarouselAdFromYahooUnits(yahooNativeAdUnits)
                } else {
                    // The else arm yields null, because any non-null collections ad has already
                    // returned above.
                    return when {
                        yahooNativeAdUnits[0].displayType == 2 -> getCarouselAdWithNativeAdUnits(smAdList)
                        // Builds a fresh SMNativeAd from the first raw unit rather than reusing
                        // smAdList[0]; the remaining units are dropped.
                        SMAdManager.getInstance().isLargeCardEnabled -> createSMAd(SMNativeAd(yahooNativeAdUnits[0]))
                        else -> collectionsMomentsAd
                    }
                }
            }
            else -> null
        }
    }

    /**
     * Follows the same decision tree as createSMAd, but for a NativeAd parsed with the application
     * context. The creative ID only has to be non-empty. In the portrait-asset case, a unit that
     * matches none of 3D, native upgrade or large card can still become a dynamic moments ad when
     * its preTapFormat is exactly "CAROUSEL_W_BG". The declared exceptions pass to the caller,
     * since nothing here catches them.
     */
    @Throws(UnsupportedEncodingException::class, MalformedURLException::class)
    fun getSMAdFromNativeAd(nativeAd: NativeAd): SMAd? {
        // The constructor is given mAppContext, so this throws
        // UninitializedPropertyAccessException if init has not run.
        val smNativeAd = SMNativeAd(nativeAd, mAppContext)
        var smAd: SMAd? = null
        if (smNativeAd.creativeId.isNotEmpty() && hasPortraitAssets(smNativeAd)) {
            smNativeAd.creativeId
            val usageType: AdViewTag.UsageType? = smNativeAd.usageType
            smNativeAd.objectiveType
            val hotspots = smNativeAd.hotspotMap
            val images = smNativeAd.portraitImage
            // From here down to the HTML_3D check, the portrait-image chain matches createSMAd
            // step for step.
            if (images?.url != null) {
                if (MiscUtils.isVideoAd(smNativeAd, true)) {
                    Log.d(TAG, "Yahoo Video Native Ad Unit: $smNativeAd")
                    Log.d(TAG, "Yahoo Video Ad Unit: " + smNativeAd.creativeId)
                    Log.d(TAG, "Yahoo Video Unit section: " + smNativeAd.videoSection)
                    Log.d(TAG, "Yahoo Video has audio: " + smNativeAd.hasAudio)
                    smAd = if (smNativeAd.scrolling && SMAdManager.getInstance()
                            .isScrollableVideoEnabled(smNativeAd.adUnitSection)
                    ) {
                        SMVideoAd(
                            smNativeAd,
                            smNativeAd.scrolling,
                            QuartileVideoBeacon(smNativeAd.actionsUrlsMap),
                            smNativeAd.hasAudio
                        )
                    } else {
                        SMVideoAd(smNativeAd, smNativeAd.hasAudio)
                    }
                    downloadAdImage(smAd)
                } else if (SMAdManager.getInstance()
                        .is360AdsEnabled(smNativeAd.adUnitSection) && smNativeAd.summary?.startsWith(
                        "360:"
                    ) == true
                ) {
                    smAd = SMPanoramaAd(smNativeAd)
                    smAd.downloadPanoImage(mAppContext)
                } else if (SMAdManager.getInstance()
                        .is360AdsEnabled(smNativeAd.adUnitSection) && usageType == AdViewTag.UsageType.IMAGE_PANORAMA
                ) {
                    val panoImg = smNativeAd.panoramaUrl
                    if (panoImg != null) {
                        smAd = SMPanoramaAd(
                            smNativeAd,
                            hotspots,
                            smNativeAd.clickUrl,
                            panoImg
                        )
                        smAd.set360Ad(true)
                        smAd.downloadPanoImage(mAppContext)
                    }
                } else if (SMAdManager.getInstance()
                        .isPlayableMomentsEnabled(smNativeAd.adUnitSection) && smNativeAd.summary?.startsWith(
                        "PLAYABLE:"
                    ) == true
                ) {
                    smAd = PlayableMomentsAd(smNativeAd)
                    smAd.setPlayableMomentsAd(true)
                } else if (SMAdManager.getInstance()
                        .isPlayableMomentsEnabled(smNativeAd.adUnitSection) && usageType == AdViewTag.UsageType.HTML_PLAYABLE
                ) {
                    val playableHTMLURL = smNativeAd.getPlayableMomentsUrl();
                    if (playableHTMLURL != null) {
                        smAd = PlayableMomentsAd(smNativeAd, playableHTMLURL)
                        smAd.setPlayableMomentsAd(true)
                    }
                } else {
                    smAd = SMAd(smNativeAd)
                    if (usageType == AdViewTag.UsageType.IMAGE_PORTRAIT) {
                        if (hotspots.size > 0) {
                            smAd.setHotspotMap(hotspots)
                            smAd.setPassThrough(true)
                        }
                    }
                    downloadAdImage(smAd)
                }
                if (smAd != null) {
                    smAd.setFlashSalePrefix(smNativeAd.flashSalePrefix)
                }
            } else if (usageType == AdViewTag.UsageType.HTML_3D && SMAdManager.getInstance().is3DFormatEnabled(smNativeAd.adUnitSection)) {
                val m3DHtmlAsset = smNativeAd.m3DHtmlObj
                if (m3DHtmlAsset != null) {
                    if (m3DHtmlAsset.htmlBgGradient1 != null) {
                        val html3DAsset = smNativeAd.m3DHtmlObj
                        smAd = SM3DHtmlAd(smNativeAd, html3DAsset)
                        smAd.setPortrait3DHtml(true)
                    } else if (SMAdManager.getInstance().isLargeCardEnabled(smNativeAd.adUnitSection)) {
                        smAd = GraphicalLargeCardAd(smNativeAd)
                        smAd.setIsLargeCard(true)
                        smAd.setHasLargeCard3DHtml(true)
                        smAd.set3DHtmlUrl(m3DHtmlAsset.html3DUrl)
                        if (SMAdManager.getInstance().isPromotionsEnabled) {
                            if (smNativeAd.smAdPromotions != null) {
                                smAd.setPromotions(smNativeAd.smAdPromotions)
                            }
                            if (smNativeAd.flashSaleCountDown != null) {
                                smAd.setFlashSaleCountDown(smNativeAd.flashSaleCountDown)
                            }
                        }
                    }
                }
                downloadAdImage(smAd)
            } else if (isNativeUpgradeAd(smNativeAd)) {
                smAd = SMNativeUpgradeAd(smNativeAd, smNativeAd.containerObj)
                smAd.setIsNativeUpgrade(true)
                downloadAdImage(smAd)
            } else if (isLargeCardAd(smNativeAd)) {
                if (smNativeAd.scrolling && SMAdManager.getInstance().isScrollableVideoEnabled(
                        smNativeAd.adUnitSection
                    )
                ) {
                    smAd = GraphicalLargeCardAd(
                        smNativeAd,
                        smNativeAd.scrolling,
                        QuartileVideoBeacon(smNativeAd.actionsUrlsMap)
                    )
                } else if (smNativeAd.preTapFormat != null && smNativeAd.preTapFormat!!.contains("CAROUSEL")) {
                    // Carousel large cards here get no promotions; only the plain card below does.
                    smAd =
                        GraphicalLargeCardAd(smNativeAd, smNativeAd.multiImageAssetList)
                    smAd.setIsCarousel(true)
                } else {
                    smAd = GraphicalLargeCardAd(smNativeAd)
                    if (SMAdManager.getInstance().isPromotionsEnabled) {
                        if (smNativeAd.smAdPromotions != null) {
                            (smAd as GraphicalLargeCardAd).setPromotions(smNativeAd.smAdPromotions)
                        }
                        if (smNativeAd.flashSaleCountDown != null) {
                            (smAd as GraphicalLargeCardAd).setFlashSaleCountDown(
                                smNativeAd.flashSaleCountDown
                            )
                        }
                    }
                }
                smAd.setIsLargeCard(true)
                downloadAdImage(smAd)
            } else if ("CAROUSEL_W_BG" == smNativeAd.preTapFormat) {
                // Needs both the portrait background image and its URL, and the CTA colour comes
                // from ctaButtonBgColor rather than bgColor as in the carousel builders. Without
                // them smAd stays null, and no image download is started for this format either
                // way.
                if (smNativeAd.portraitBackgroundImage != null && smNativeAd.portraitBackgroundImageUrl != null) {
                    smAd = SMDynamicMomentsAd(
                        smNativeAd,
                        smNativeAd.portraitBackgroundImageUrl, smNativeAd.ctaButtonBgColor
                    )
                    smAd.setFlashSalePrefix(smNativeAd.flashSalePrefix)
                }
            }
        } else if (smNativeAd.usageType == AdViewTag.UsageType.HTML_3D && SMAdManager.getInstance()
                .is3DFormatEnabled(smNativeAd.adUnitSection)
        ) {
            // Mirrors createSMAd's no-portrait 3D path: the card is built only when the section
            // enables large cards, and it gets a 3D URL only if the asset exists.
            val m3DHtmlAsset = smNativeAd.m3DHtmlObj
            if (SMAdManager.getInstance().isLargeCardEnabled(smNativeAd.adUnitSection)) {
                smAd = GraphicalLargeCardAd(smNativeAd)
                smAd.setIsLargeCard(true)
                smAd.setHasLargeCard3DHtml(true)
                if (m3DHtmlAsset != null) {
                    smAd.set3DHtmlUrl(m3DHtmlAsset.html3DUrl)
                }
                if (SMAdManager.getInstance().isPromotionsEnabled) {
                    if (smNativeAd.smAdPromotions != null) {
                        smAd.setPromotions(smNativeAd.smAdPromotions)
                    }
                    if (smNativeAd.flashSaleCountDown != null) {
                        smAd.setFlashSaleCountDown(smNativeAd.flashSaleCountDown)
                    }
                }
            }
            downloadAdImage(smAd)
        } else if (isNativeUpgradeAd(smNativeAd)) {
            smAd = SMNativeUpgradeAd(smNativeAd)
            smAd.setIsNativeUpgrade(true)
            downloadAdImage(smAd)
        } else if (isLargeCardAd(smNativeAd)) {
            // Same three-way choice as the portrait branch, including the carousel case, which the
            // matching path in createSMAd does not have.
            if (smNativeAd.scrolling && SMAdManager.getInstance().isScrollableVideoEnabled(
                    smNativeAd.adUnitSection
                )
            ) {
                smAd = GraphicalLargeCardAd(
                    smNativeAd,
                    smNativeAd.scrolling,
                    QuartileVideoBeacon(smNativeAd.actionsUrlsMap)
                )
            } else if (smNativeAd.preTapFormat != null && smNativeAd.preTapFormat!!.contains("CAROUSEL")) {
                smAd =
                    GraphicalLargeCardAd(smNativeAd, smNativeAd.multiImageAssetList)
                smAd.setIsCarousel(true)
            } else {
                smAd = GraphicalLargeCardAd(smNativeAd)
                if (SMAdManager.getInstance().isPromotionsEnabled) {
                    if (smNativeAd.smAdPromotions != null) {
                        (smAd as GraphicalLargeCardAd).setPromotions(smNativeAd.smAdPromotions)
                    }
                    if (smNativeAd.flashSaleCountDown != null) {
                        (smAd as GraphicalLargeCardAd).setFlashSaleCountDown(
                            smNativeAd.flashSaleCountDown
                        )
                    }
                }
            }
            smAd.setIsLargeCard(true)
            downloadAdImage(smAd)
        }
        return smAd
    }

    /**
     * Parses a JSON response with Moshi into DomainMatchAd and reads the ads and section ID of the
     * first card only. Each ad becomes an SMNativeAd tagged with that section. If the section ID
     * is null, no items are built and the result is null. Any exception, in parsing or in
     * building, also returns null.
     */
    fun getSMAdFromStringResponse(response: String): SMAd? {
        return try {
            // A new Moshi instance and adapter are built on every call.
            val jsonAdapter = Moshi.Builder().build().adapter(
                DomainMatchAd::class.java
            )
            val smNativeAdList = ArrayList<SMNativeAd>()
            val domainMatchAd = jsonAdapter.fromJson(response)
            if (domainMatchAd != null) {
                // The ?. chain and getOrNull(0) turn any missing level, or an empty card list,
                // into null adUnits instead of an exception.
                val adUnits = domainMatchAd.result?.cards?.getOrNull(0)?.data?.number?.ads

                if (!adUnits.isNullOrEmpty()) {
                    val sectionId = domainMatchAd.result?.cards?.getOrNull(0)?.data?.number?.section?.id

                    sectionId?.let {
                        adUnits.mapTo(smNativeAdList) {
                            SMNativeAd(it, sectionId, mAppContext)
                        }
                    }
                }
            }
            when {
                // A single item still has to pass createSMAd's checks; the card's section ID was
                // applied to every item.
                smNativeAdList.size == 1 -> createSMAd(smNativeAdList[0])
                smNativeAdList.size > 1 -> {
                    val smNativeAd = smNativeAdList[0]
                    smNativeAd.creativeId
                    var collectionsMomentsAd: CollectionsMomentsAd? = null
                    // Uses the item count, five or more, as getSMAd does with raw units.
                    if (smNativeAdList.size >= 5) {
                        collectionsMomentsAd = getCollectionsMomentsAd(smNativeAdList)
                        if (collectionsMomentsAd != null) {
                            return collectionsMomentsAd
                        }
                    }
                    if (smNativeAd.preTapFormat != null && smNativeAd.preTapFormat!!.contains("CAROUSEL")) {
                        return getCarouselAdWithNativeAdUnits(smNativeAdList)
                    } else {
                        // Here MULTI_IMAGE usage on the first item selects the carousel builder,
                        // where getSMAd looks at displayType 2 instead. The else arm is always
                        // null, since a non-null collections ad already returned.
                        return when {
                            smNativeAd.usageType == AdViewTag.UsageType.MULTI_IMAGE -> getCarouselAdWithNativeAdUnits(
                                smNativeAdList
                            )
                            SMAdManager.getInstance().isLargeCardEnabled -> createSMAd(smNativeAd)
                            else -> collectionsMomentsAd
                        }
                    }
                }
                else -> null
            }
        } catch (ex: Exception) {
            // Covers malformed JSON from fromJson as well as failures inside the builders, such as
            // an uninitialised context.
            null
        }
    }

    /**
     * Builds one ad per group in the ad's unit map, in the map's iteration order. A single-unit
     * group goes through createSMAd and a larger group through the raw-unit carousel builder,
     * while an empty group is skipped. Groups whose builder returns null add nothing, so the
     * result can be shorter than the map or empty.
     */
    fun getSMAdList(ad: YahooNativeAd): List<SMAd> {
        val smAdList: MutableList<SMAd> = ArrayList()
        for (adUnitList in ad.getAdUnitsMap().values) {
            var smNativeAd: SMNativeAd
            // The parsed items are used only in the single-unit case; the carousel builder parses
            // the raw units again.
            val smNativeAdList = adUnitList.mapTo(ArrayList()) { SMNativeAd(it) }

            if (smNativeAdList.size == 1) {
                smNativeAd = smNativeAdList[0]
                val smAd = createSMAd(smNativeAd)
                if (smAd != null) {
                    smAdList.add(smAd)
                }
            } else if (adUnitList.size > 1) {
                //potential carousel ad
                val smAd = getCarouselAdFromYahooUnits(adUnitList)
                if (smAd != null) {
                    smAdList.add(smAd)
                }
            }
        }
        return smAdList
    }

    /**
     * Must run before any builder that downloads images or parses NativeAd or JSON input. It
     * stores the application context rather than the one given. It is synchronized, so concurrent
     * init calls do not interleave their two writes.
     */
    @Synchronized
    fun init(context: Context, assetsPrefetchListener: ARAdStateListener) {
        mAppContext = context.applicationContext
        this.assetsPrefetchListener = assetsPrefetchListener
    }
}
