/*
 * Shows the current collections ad as a grid, with the sponsor name above it, and fires one
 * impression per grid position as items scroll into view. The ad is read from CollectionsAdHelper
 * at creation and must be non-null, because the adapter setup and the beacon code both dereference
 * it with !!. The scroll listener passes visible child views to fireBeaconOnScroll. That method
 * records each fired position in beaconedPositions, so a position is reported at most once per
 * activity instance.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.component

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AbsListView
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.quatador.mobile.ads.sponsoredmoments.R
import com.quatador.mobile.ads.sponsoredmoments.models.CollectionsAdHelper
import com.quatador.mobile.ads.sponsoredmoments.models.CollectionsMomentsAd

class CollectionPostTapActivity : AppCompatActivity() {

    private var collectionsAd: CollectionsMomentsAd? = null
    private val beaconedPositions = LinkedHashSet<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        collectionsAd = CollectionsAdHelper.getCurrentCollectionsAd()

        setContentView(View.inflate(this, R.layout.activity_collections_posttap, null))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_actionbar))

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<TextView>(R.id.tv_collections_sponsor).text = collectionsAd?.sponsor

        val gvPostTap = findViewById<GridView?>(R.id.gv_collection_posttap)
        gvPostTap?.adapter = CollectionsPostTapAdapter(this, collectionsAd!!)

        gvPostTap?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                //Not required
            }

            /**
             * Register impression beacons here for the visible items
             */
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (view == null) return

                // At the top of the grid, child index i is position i, so every visible child is
                // checked; with 4 visible items, positions 1 to 3 can fire because position 0 is
                // always excluded.
                if(firstVisibleItem == 0) { //Register beacon for the views that's visible before scrolling.
                    for(i in 0 until visibleItemCount) {
                        val itemView = view.getChildAt(i);
                        if (itemView != null) {
                            fireBeaconOnScroll(this@CollectionPostTapActivity, itemView, view, i + firstVisibleItem)
                        }
                    }
                } else { //Register beacons for the views that's appearing into the screen as you scroll
                    // After scrolling, only the last two children are checked, since those enter
                    // from the bottom; with firstVisibleItem 5 and 4 visible items, the last child
                    // is position 8 and the one before it is 7.
                    val lastVisibleItemIndex = firstVisibleItem + visibleItemCount - 1;
                    val lastItemView = view.getChildAt(view.childCount - 1);
                    lastItemView?.let {
                        fireBeaconOnScroll(this@CollectionPostTapActivity, it, view, lastVisibleItemIndex)
                    }
                    val secondLastItemView = view.getChildAt(view.childCount - 2);
                    secondLastItemView?.let {
                        fireBeaconOnScroll(this@CollectionPostTapActivity, it, view, lastVisibleItemIndex - 1)
                    }

                }
            }

            private fun fireBeaconOnScroll(context: CollectionPostTapActivity,
                                           view: View, parent: AbsListView, position: Int) {
                // An item counts as visible once its vertical midpoint is within the grid's
                // height; top 900, height 200 and grid height 1000 give 1000 <= 1000, so it fires.
                val shouldFireBeacon = view.top + (view.height / 2) <= parent.height

                if(shouldFireBeacon && position != 0 && !beaconedPositions.contains(position)) {
                    Log.i("Collection Ad", "top ${view.top} height ${view.height} view height ${parent.height}")
                    Log.i("collection Ad", "item $position visible")
                    beaconedPositions.add(position)

                    // Points the ad at this position's unit before the action is reported against
                    // the item view.
                    context.collectionsAd!!.updateAdParamsAndAdUnit(position)
                    context.collectionsAd!!.notifyAction(view)
                }
            }

        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

}
