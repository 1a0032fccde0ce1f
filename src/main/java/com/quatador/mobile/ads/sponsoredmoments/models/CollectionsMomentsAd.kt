/*
 * Models a collection ad whose items share index positions across the image assets and one of two
 * ad-unit lists, SMNativeAd or YahooNativeAdUnit, depending on which constructor was used. Which
 * list is read is decided by isNativeAdProvidersEnabled. Selecting an item with
 * updateAdParamsAndAdUnit swaps the inherited current ad unit and rebuilds the stream-impression
 * params with an AD_POSN macro for that index. The companion's bindCollectionAd loads item images
 * with Glide into whichever views the inflated layout contains and attaches a click handler to
 * each, branching between the large-card and portrait layouts.
 */
package com.quatador.mobile.ads.sponsoredmoments.models

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.flurry.android.internal.AdParams
import com.flurry.android.internal.YahooNativeAdUnit
import com.quatador.mobile.ads.sponsoredmoments.R
import com.quatador.mobile.ads.sponsoredmoments.adfeedback.GiveFeedbackListener
import com.quatador.mobile.ads.sponsoredmoments.adfeedback.ThumbsCloseListener
import com.quatador.mobile.ads.sponsoredmoments.models.asset.MultiImageAsset
import com.quatador.mobile.ads.sponsoredmoments.models.smNativeAd.SMNativeAd
import com.quatador.mobile.ads.sponsoredmoments.models.smNativeAd.SMNativeAdParams
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacement
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils

class CollectionsMomentsAd : GraphicalLargeCardAd {
  @JvmField
  val portraitBackground: String?
  @JvmField
  val assets: ArrayList<MultiImageAsset>
  /**
   * Each constructor fills one of smNativeAds and yahooNativeAdUnits from its argument and sets
   * the other to null.
   */
  @JvmField
  val smNativeAds: List<SMNativeAd>?
  @JvmField
  val yahooNativeAdUnits: List<YahooNativeAdUnit>?

  constructor(assets: ArrayList<MultiImageAsset>,
              yahooNativeAdUnits: List<YahooNativeAdUnit>?, isCollectionLargeCard: Boolean, portraitBackground: String?)
          : super(assets, yahooNativeAdUnits) {
    mIsCollectionMoments = true
    this.assets = assets
    this.yahooNativeAdUnits = yahooNativeAdUnits
    this.portraitBackground = portraitBackground
    this.smNativeAds = null
    setIsCollectionLargeCard(isCollectionLargeCard)
  }

  constructor(assets: ArrayList<MultiImageAsset>,
              smNativeAds: List<SMNativeAd>?, portraitBackground: String?,
              isCollectionLargeCard: Boolean)
          : super(smNativeAds, assets) {
    mIsCollectionMoments = true

    this.assets = assets
    this.smNativeAds = smNativeAds
    this.portraitBackground = portraitBackground
    this.yahooNativeAdUnits = null
    setIsCollectionLargeCard(isCollectionLargeCard)
  }

  /**
   * Counts image assets, not ad units, so it can differ from the size of either ad-unit list.
   */
  fun getAdUnitCount(): Int {
    return assets.size
  }

  /**
   * getOrNull makes an out-of-range position or a missing list yield null instead of throwing; the
   * list read follows isNativeAdProvidersEnabled, not the constructor used.
   */
  fun getCollectionAdHeadline(position: Int): String? =
      if (isNativeAdProvidersEnabled)
        smNativeAds?.getOrNull(position)?.getCtaHeadline()
      else
        yahooNativeAdUnits?.getOrNull(position)?.getHeadline()

  /**
   * Unlike the headline lookup, this indexes directly and throws IndexOutOfBoundsException when
   * position is not below assets.size.
   */
  fun getCollectionItemThumbnail(position: Int): String = assets[position].secLargeImage

  /**
   * The item's ad unit is selected first so the assetId read afterwards comes from it; if the
   * position is not below the active list's size, the previously current unit is kept and its
   * assetId is used instead.
   */
  fun updateAdParamsAndAdUnit(collectionItemPosition: Int) {
    if (isNativeAdProvidersEnabled) {
      if (smNativeAds != null && collectionItemPosition < smNativeAds!!.size) {
        updateCollectionAdUnit(collectionItemPosition)
      }

      // A missing yahooNativeAdUnit or assetId asset leaves assetId null, which drops the sa
      // parameter from the macro.
      val assetId = mSMNativeAd.yahooNativeAdUnit?.getAsset("assetId")?.value
      val adPosMacro = buildAdPositionMacrosForCollection(collectionItemPosition, assetId)
      val adParams: HashMap<String, String> = hashMapOf("AD_POSN" to adPosMacro)
      mSmNativeAdParams = SMNativeAdParams.buildStreamImpression(
          collectionItemPosition, adParams)
    } else {
      if (yahooNativeAdUnits != null && collectionItemPosition < yahooNativeAdUnits!!.size) {
        updateCollectionAdUnit(collectionItemPosition)
      }

      val assetId: String? = mYahooAdUnit.getAsset("assetId")?.value
      val adPosMacro = buildAdPositionMacrosForCollection(collectionItemPosition, assetId)
      val adParams: HashMap<String, String> = hashMapOf("AD_POSN" to adPosMacro)
      mAdParams = AdParams.buildStreamImpression(collectionItemPosition, adParams)
    }
  }

  /**
   * Does no bounds check of its own; updateAdParamsAndAdUnit compares the position with the list
   * size before calling it, and a null list leaves the current unit unchanged.
   */
  fun updateCollectionAdUnit(position: Int) {
    if (isNativeAdProvidersEnabled) {
      if (smNativeAds != null) {
        mSMNativeAd = smNativeAds!![position]
      }
    } else {
      if (yahooNativeAdUnits != null) {
        mYahooAdUnit = yahooNativeAdUnits!![position]
      }
    }
  }

  companion object {
    /**
     * static helper functions
     */
    @JvmStatic
    fun bindCollectionAd(
        adPlacement: SMAdPlacement, collectionAd: CollectionsMomentsAd, inflatedView: View) {
      // Only the portrait layout loads the background and main 1200x627 image; the large card
      // skips both.
      if (!collectionAd.isCollectionLargeCard()) {
        val portraitCollectionBackground = inflatedView.findViewById<ImageView>(
            R.id.iv_portrait_collection_background)
        portraitCollectionBackground?.let {
          Glide.with(adPlacement.context).load(collectionAd.portraitBackground)
              .apply(MiscUtils.getRequestOptions()).into(portraitCollectionBackground)
        }

        val portraitCollectionImage: ImageView? = inflatedView.findViewById(
            R.id.iv_portrait_collection_main)
        portraitCollectionImage?.let {
          Glide.with(adPlacement.context)
              .load(collectionAd.get1200x627ImageUrl())
              .apply(MiscUtils.getRequestOptions())
              .into(it)
          it.setOnClickListener(ThumbsCloseListener(collectionAd, adPlacement, 1))
        }
      }

      // Items two to five read asset indices 1 to 4, so a layout containing these views needs at
      // least five assets or the thumbnail lookup throws; views absent from the layout are skipped
      // by the safe calls.
      val itemTwoImage = inflatedView.findViewById<ImageView>(R.id.iv_collection_item_two)
      itemTwoImage?.let {
        Glide.with(adPlacement.context)
            .load(collectionAd.getCollectionItemThumbnail(1))
            .apply(MiscUtils.getRequestOptions())
            .into(it)
        it.setOnClickListener(ConfigChangeListener(collectionAd, adPlacement, 0))
      }

      val itemThreeImage = inflatedView.findViewById<ImageView>(R.id.iv_collection_item_three)
      itemThreeImage?.let {
        Glide.with(adPlacement.context)
            .load(collectionAd.getCollectionItemThumbnail(2))
            .apply(MiscUtils.getRequestOptions())
            .into(it)
        // The ad unit and params are switched to item index 2 before markAdClicked runs, so they
        // already reflect this item at that point.
        it.setOnClickListener {
          collectionAd.updateAdParamsAndAdUnit(2)
          adPlacement.markAdClicked()
        }
      }

      val itemFourImage = inflatedView.findViewById<ImageView>(R.id.iv_collection_item_four)
      itemFourImage?.let {
        Glide.with(adPlacement.context)
            .load(collectionAd.getCollectionItemThumbnail(3))
            .apply(MiscUtils.getRequestOptions())
            .into(it)
        it.setOnClickListener(ConfigRefreshCallback(collectionAd, adPlacement, 0))
      }

      val itemFiveImage = inflatedView.findViewById<ImageView>(R.id.iv_collection_item_five)
      itemFiveImage?.let {
        Glide.with(adPlacement.context)
            .load(collectionAd.getCollectionItemThumbnail(4))
            .apply(MiscUtils.getRequestOptions())
            .into(it)
        it.setOnClickListener(GiveFeedbackListener(collectionAd, adPlacement, 1))
      }

      // The large card wires the view-more text and the portrait layout its CTA button; both
      // listeners receive the whole inflated view.
      if (collectionAd.isCollectionLargeCard()) {
        inflatedView.findViewById<TextView>(R.id.tv_view_more)?.let {
          it.setOnClickListener(ViewMoreListener(collectionAd, inflatedView, 0))
        }
      } else {
        inflatedView.findViewById<TextView>(R.id.portrait_collection_cta_btn)?.let {
          it.setOnClickListener(PortraitCtaClickListener(collectionAd, inflatedView, 0))
        }
      }
    }

    /**
     * Position 2 with asset id "a1" gives "pp=m&st=o&si=2&sa=a1", and a null id gives
     * "pp=m&st=o&si=2".
     */
    fun buildAdPositionMacrosForCollection(collectionPosition: Int, assetIdString: String?): String {
      val sb = StringBuilder("pp=m&st=o&si=$collectionPosition")
      if (null != assetIdString) {
        sb.append("&sa=$assetIdString")
      }
      return sb.toString()
    }
  }
}
