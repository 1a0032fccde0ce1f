package com.yahoo.canvass.stream.ui.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.quatador.mobile.platform.phoenix.core.NavigationClickListener2
import com.yahoo.canvass.R
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.stream.ui.view.fragment.StreamFragment
import com.yahoo.canvass.stream.ui.view.widget.CanvassBottomSheetBehavior
import kotlinx.coroutines.launch

/**
 * The comments screen of one context, opened by [Canvass.launchCanvassActivity]: its params come
 * from the library's cache under the key in the intent; it shows how many comments the context has
 * and the context's comments stream ([StreamFragment]), on a bottom sheet: hiding the sheet (its
 * close view or a drag down) closes the screen.
 */
class CanvassActivity : AppCompatActivity() {

    lateinit var bottomSheetBehavior: CanvassBottomSheetBehavior<View>

    companion object {
        const val EXTRA_CACHE_KEY = "canvass_cache_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.canvass_activity_stream)
        val countView = findViewById<TextView>(R.id.canvass_stream_count)
        bottomSheetBehavior = CanvassBottomSheetBehavior.from(findViewById(R.id.canvass_bottom_sheet_container))
        // Collapsed, the sheet covers the whole screen, as the replies sheet does.
        bottomSheetBehavior.peekHeight = resources.displayMetrics.heightPixels
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.addBottomSheetCallback(object : CanvassBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == CanvassBottomSheetBehavior.STATE_HIDDEN) finish()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        findViewById<View>(R.id.dismiss_image_view).setOnClickListener(NavigationClickListener2(this, 1))

        val canvass = Canvass.getInstance()
        val params = canvass.cache.get(intent.getStringExtra(EXTRA_CACHE_KEY))
        if (params == null) {
            // The process was recreated: the params are gone with the cache.
            finish()
            return
        }
        // After recreation the fragment manager restores the stream, so only add one when none is present.
        if (supportFragmentManager.findFragmentById(R.id.canvass_stream_fragment_container) !is StreamFragment) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.canvass_stream_fragment_container,
                    StreamFragment.newInstance(intent.getStringExtra(EXTRA_CACHE_KEY)))
                .commit()
        }
        lifecycleScope.launch {
            val count = canvass.getTotalMessageCount(params)
            countView.text = count.fold(
                { resources.getQuantityString(R.plurals.canvass_comment_count, it, it) },
                { getString(R.string.canvass_comments_unavailable) }
            )
        }
    }
}
