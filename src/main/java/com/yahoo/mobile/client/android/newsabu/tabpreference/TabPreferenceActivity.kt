/*
 * Hosts the tab preference screen. It places a TabPreferenceSegmentFragment in a container view
 * and shows or hides a full-screen progress mask when the fragment asks. Every back press, from
 * the system or from the toolbar home button, goes to the fragment first. Only a press the
 * fragment declines falls through to the default back handling.
 */
package com.yahoo.mobile.client.android.newsabu.tabpreference

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.yahoo.mobile.client.android.abu.common.activity.BaseActivity
import com.yahoo.mobile.client.android.abu.common.utils.setStatusBarColor
import com.yahoo.mobile.client.android.newsabu.R

class TabPreferenceActivity :
    BaseActivity(),
    TabPreferenceSegmentFragment.TabPreferenceHost {

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The fragment's handleBackPressed result decides whether the press stops here.
            val consumed = consumeBackEvent()
            if (consumed.not()) {
                // dispatch back click to system again
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                // Re-enabling the callback means later presses are offered to the fragment again.
                isEnabled = true
            }
        }
    }

    private fun consumeBackEvent(): Boolean {
        // Ask fragment if we do want the back key or not
        return (
            supportFragmentManager
                .findFragmentById(R.id.tab_preference_activity_container) as? TabPreferenceSegmentFragment
            )?.handleBackPressed() ?: true
    }

    /**
     * The mask is assigned in onCreate, so reading or toggling it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressingMask: View

    override val isShowingProgressingMask: Boolean get() = progressingMask.isVisible

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tab_preference)

        setStatusBarColor(this, window)
        // Registering with the activity as lifecycle owner removes the callback automatically when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        progressingMask = findViewById(R.id.tab_preference_activity_progressing_mask)

        // Load TabPreferenceSegmentFragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.tab_preference_activity_container, TabPreferenceSegmentFragment.newInstance())
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home button goes through the same dispatcher, so it follows the same
                // fragment-first rules as the system back key.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showProgressingMask(isVisible: Boolean) {
        progressingMask.isVisible = isVisible
    }
}
