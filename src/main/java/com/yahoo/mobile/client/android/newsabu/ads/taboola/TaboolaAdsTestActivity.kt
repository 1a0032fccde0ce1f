/*
 * Lets a tester pick a Taboola stream ad layout and see it in a test list. onCreate gives each
 * child of the type container a click listener that pushes a TaboolaAdsTestFragment keyed by that
 * child's view id. It then sets up Taboola managers for the five units the fragment can ask for.
 * The two category units are set up with 0, the same number the fragment later passes to
 * getWrapAdUnitName for them.
 */
package com.yahoo.mobile.client.android.newsabu.ads.taboola

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaConfig
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaHelper
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.databinding.ActivityTaboolaAdsTestBinding

class TaboolaAdsTestActivity : AppCompatActivity() {

    companion object {
        // The type button's click in the static form the R8 lambda class ClickRouter calls.
        @JvmStatic
        fun onTypeButtonClick(activity: TaboolaAdsTestActivity, view: View) = activity.startTaboolaAdsTestFragment(view.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTaboolaAdsTestBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Each child's view id becomes the fragment's type. A child whose id matches no case in
        // the fragment's when makes that fragment throw once its list is built.
        binding.adsTypeContainer
            .children
            .forEach { btn -> btn.setOnClickListener { startTaboolaAdsTestFragment(it.id) } }

        TaboolaHelper.setupManager(TaboolaConfig.TABOOLA_HOMEPAGE_STREAM_CARD_UNIT)
        TaboolaHelper.setupManager(TaboolaConfig.TABOOLA_HOMEPAGE_STREAM_LIST_UNIT)
        TaboolaHelper.setupManager(TaboolaConfig.TABOOLA_CATEGORY_STREAM_CARD_UNIT, 0)
        TaboolaHelper.setupManager(TaboolaConfig.TABOOLA_CATEGORY_STREAM_LIST_UNIT, 0)
        TaboolaHelper.setupManager(TaboolaConfig.TABOOLA_VIDEO_STREAM_UNIT)
    }

    /**
     * replace plus addToBackStack means each tap adds a back-stack entry, so Back returns to the
     * previous list or to the bare button screen.
     */
    private fun startTaboolaAdsTestFragment(type: Int) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, TaboolaAdsTestFragment.newInstance(type))
            .addToBackStack(null)
            .commit()
    }
}
