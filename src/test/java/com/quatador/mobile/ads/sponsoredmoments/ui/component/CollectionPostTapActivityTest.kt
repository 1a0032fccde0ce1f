/*
 * Builds a collections ad from three units and three image assets and binds it to a card holding
 * only a view-more TextView. Clicking it starts CollectionPostTapActivity, which is then created
 * from that same intent, so it gets whatever the bind put there. A tap on a grid item there starts
 * a VIEW intent for that asset's click URL.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.component

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import com.flurry.android.impl.ads.internal.YahooNativeAdUnitImpl
import com.quatador.mobile.ads.sponsoredmoments.R
import com.quatador.mobile.ads.sponsoredmoments.models.CollectionsMomentsAd
import com.quatador.mobile.ads.sponsoredmoments.models.asset.MultiImageAsset
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A collections ad's card: "view more" opens the collection's items in a grid under the ad's
 * sponsor, and a tapped item opens its click URL.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionPostTapActivityTest {

    @Test
    fun viewMoreShowsTheCollectionsItemsAndAnItemTapOpensItsClickUrl() {
        // All three units share the sponsor Acme, which the post-tap screen shows; ids and
        // headlines differ by index.
        val units = (0..2).map {
            YahooNativeAdUnitImpl(mapOf("id" to "unit-$it", "headline" to "Item $it", "sponsor" to "Acme"))
        }
        // Asset i has the click URL ending in /click/i and the title Item i, so a tapped position
        // can be matched to its URL.
        val assets = ArrayList((0..2).map {
            MultiImageAsset(it, "Shop", "http://localhost:9/click/$it", "Item $it", null, null, null,
                "http://localhost:9/img/$it.jpg")
        })
        val collectionAd = CollectionsMomentsAd(assets, units, true, null)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // bindCollectionAd finds the view-more view by R.id.tv_view_more inside the card, which is
        // why it must carry that id.
        val viewMore = TextView(host).apply { id = R.id.tv_view_more }
        val card = FrameLayout(host).apply { addView(viewMore) }
        CollectionsMomentsAd.bindCollectionAd(SMAdPlacement(host), collectionAd, card)
        viewMore.performClick()

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CollectionPostTapActivity::class.java.name, intent.component!!.className)
        // Building the activity from the recorded intent, not a fresh one, gives it the extras the
        // bind attached.
        val postTap = Robolectric.buildActivity(CollectionPostTapActivity::class.java, intent).setup().get()
        assertEquals("Acme", postTap.findViewById<TextView>(R.id.tv_collections_sponsor).text.toString())
        val grid = postTap.findViewById<GridView>(R.id.gv_collection_posttap)
        assertEquals(3, grid.adapter.count)

        // getView is called directly for position 2, the last item, so its title and click URL
        // must match the third asset.
        val item = grid.adapter.getView(2, null, grid)!!
        assertEquals("Item 2", item.findViewById<TextView>(R.id.tv_collection_posttap_item_title).text.toString())
        item.performClick()
        val opened = shadowOf(postTap).nextStartedActivity
        // The item's tap must start a VIEW intent whose data is exactly that item's click URL.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("http://localhost:9/click/2"), opened.data)
    }
}
