/*
 * Hosts the search screen: launch packs an optional keyword and a search type into the intent, and
 * onCreate reads them back, defaulting to NEWS. Unless fragments were restored, onCreate then adds
 * a SearchControlFragment into R.id.frameLayout. Back presses go through one OnBackPressedCallback
 * that is enabled only while a child back stack has entries. Its handler pops the deepest visible
 * nested back stack first, and otherwise hands the press on to the dispatcher.
 */
package com.yahoo.mobile.client.android.abu.tv.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.trusted.f
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.yahoo.mobile.client.android.abu.tv.R

class SearchActivity : AppCompatActivity() {

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    companion object {
        private const val KEY_INPUT = "key_input"
        private const val KEY_TYPE = "key_type"

        fun launch(context: Context, searchType: SearchType, input: String? = null) {
            val intent = Intent(context, SearchActivity::class.java)
            // The literal keys must stay equal to KEY_INPUT and KEY_TYPE, because onCreate reads
            // the extras back through those constants; the type travels as its enum name.
            val bundle =
                f.stringBundle("key_input", input)
                    .apply { putString("key_type", searchType.name) }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * This works depth-first, so visible fragments pop their own children before this manager
     * pops, and the innermost stack closes first. It returns true once something is popped, and
     * false when this manager and every visible nested one have empty stacks.
     */
    private fun handleOnBackPressed(fm: FragmentManager): Boolean {
        fm.fragments.filterNotNull().forEach { fragment ->
            if (fragment.isVisible) {
                if (handleOnBackPressed(fragment.childFragmentManager)) return true
            }
        }
        if (fm.backStackEntryCount > 0) {
            try {
                fm.popBackStack()
            } catch (e: IllegalStateException) {
                return true
            }
            return true
        }
        return false
    }

    private fun setupOnBackPressedCallback() {
        onBackPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                if (handleOnBackPressed(supportFragmentManager)) return
                // Disabling before re-dispatching lets the press reach the next callback or the
                // activity default instead of looping back here. The flag is then recomputed from
                // the last fragment's child back stack, where a missing fragment counts as empty.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                onBackPressedCallback.isEnabled =
                    supportFragmentManager.fragments
                        .lastOrNull()
                        ?.childFragmentManager?.backStackEntryCount.let { it != null && it > 0 }
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_view_only_framelayout)
        val inputKeyword = intent.extras?.getString(KEY_INPUT)
        val searchType = intent.extras?.getString(KEY_TYPE).toSearchType() ?: SearchType.NEWS
        val fragment = SearchControlFragment.newInstance(inputKeyword, searchType)
        setupOnBackPressedCallback()
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            onBackPressedCallback.isEnabled = true
            fragment.childFragmentManager.addOnBackStackChangedListener {
                onBackPressedCallback.isEnabled = fragment.childFragmentManager.backStackEntryCount > 0
            }
        }
        if (savedInstanceState != null) {
            // Fragments restored by super.onCreate attached before the listener above was registered.
            supportFragmentManager.fragments.forEach { restored ->
                onBackPressedCallback.isEnabled = true
                restored.childFragmentManager.addOnBackStackChangedListener {
                    onBackPressedCallback.isEnabled = restored.childFragmentManager.backStackEntryCount > 0
                }
            }
            // Returning here keeps a second control fragment from being added on top of the
            // restored one.
            return
        }
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.frameLayout,
                fragment
            )
            .commit()
    }

    enum class SearchType {
        NEWS, VIDEO
    }
}

/**
 * A null name gives null, which onCreate turns into NEWS, while a non-null name that matches no
 * constant makes valueOf throw IllegalArgumentException.
 */
fun String?.toSearchType(): SearchActivity.SearchType? = this?.run { SearchActivity.SearchType.valueOf(this) }
