/*
 * Hosts the onboarding flow, in which a ViewPager gets its pages from OnBoardingUtils through a
 * state pager adapter that turns each ImageItem into an OnboardingImageFragment, with a TabLayout
 * as the page indicator. Both buttons share one click listener that dispatches on view ID. Skip
 * ends the flow at once, while the action button moves forward one page or, on the last page,
 * finishes. Either way out first notifies the optional OnboardingListener and then stores the
 * preference that stops onboarding from showing again.
 */
package com.yahoo.mobile.client.android.newsabu.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.yahoo.mobile.client.android.newsabu.R

class OnboardingFragment : androidx.fragment.app.Fragment() {

    /**
     * The same list drives the adapter, the offscreen limit and the last-page label, so all three
     * agree on the page count.
     */
    private val onBoardingItems = OnBoardingUtils.onBoardingItems
    private lateinit var skipBtn: TextView
    private lateinit var actionBtn: TextView
    private lateinit var indicators: TabLayout
    private lateinit var viewPager: ViewPager
    /**
     * Stays null until setOnboardingListener is called, and without a listener, skipping or
     * finishing still saves the preference but nobody is told.
     */
    private var onboardingListener: OnboardingListener? = null

    interface OnboardingListener {
        fun onFinishOnboarding()
        fun onSkipOnboarding()
    }

    class OnBoardingPagerAdapter(
        fragmentManager: androidx.fragment.app.FragmentManager,
        val items: List<OnBoardingItem>
    ) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getCount(): Int = items.size

        /**
         * Called by the adapter when a page needs a fragment; only ImageItem is handled, and any
         * other OnBoardingItem throws UnknownError.
         */
        override fun getItem(position: Int): Fragment {
            val item = items[position]
            return when (item) {
                is ImageItem -> {
                    OnboardingImageFragment.newInstance(
                        item.titleRes,
                        item.descriptionRes,
                        item.coverRes
                    )
                }
                else -> throw UnknownError("Unknown item for $item")
            }
        }
    }

    companion object {
        /**
         * Keys of the arguments Bundle that OnboardingImageFragment.newInstance writes and its
         * onViewCreated reads back, so both sides must use these constants.
         */
        const val KEY_TITLE_RES = "title_res"
        const val KEY_DESCRIPTION_RES = "description_res"
        const val KEY_COVER_RES = "image_res"

        /**
         * Serves as both the SharedPreferences file name and the Boolean key inside that file.
         */
        const val PREF_APP_ON_BOARDING: String = "pref_app_on_boarding"

        const val TAG = "OnboardingFragment"

        @JvmStatic
        fun newInstance(): OnboardingFragment = OnboardingFragment()

        // The buttons' click handler in the static form the merged phoenix click dispatcher calls.
        fun resolveIntro(fragment: OnboardingFragment, view: View) {
            fragment.onButtonClick(view)
        }
    }

    private val clickListener = View.OnClickListener { view -> resolveIntro(this, view) }

    private fun onButtonClick(view: View) {
        when (view.id) {
            R.id.onboarding_skip -> {
                // Skipping saves the flag like finishing does, but tells the listener it was skipped.
                onboardingListener?.onSkipOnboarding()
                // context is null once the fragment is detached, and then the flag stays unset, so
                // shouldShowOnboarding keeps returning its default of true.
                context?.setShouldShowOnboarding(false)
            }
            R.id.onboarding_action_button -> {
                with(viewPager) {
                    // Compares against childCount, the number of page views currently attached to
                    // the pager, and treats the last attached index as the last page.
                    if (currentItem == childCount - 1) {
                        endOnboarding()
                    } else {
                        currentItem += 1
                    }
                }

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(view) {
            indicators = findViewById(R.id.onboarding_indicators)

            skipBtn = findViewById(R.id.onboarding_skip)
            skipBtn.setOnClickListener(clickListener)

            actionBtn = findViewById(R.id.onboarding_action_button)
            actionBtn.setOnClickListener(clickListener)

            val pager: ViewPager = findViewById(R.id.onboarding_viewpager)
            pager.adapter =
                    OnBoardingPagerAdapter(childFragmentManager, onBoardingItems)
            // With 4 items the limit is 3, so the pager keeps every other page alive beside the
            // current one.
            pager.offscreenPageLimit = onBoardingItems.size - 1

            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // no-op
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // no-op
                }

                // Fires only when the page changes, so the label before the first swipe is
                // whatever the inflated layout sets. With 4 items, position 3 shows the finish
                // text and positions 0 to 2 show next.
                override fun onPageSelected(position: Int) {
                    actionBtn.text = pager.context.getText(
                        if (position == onBoardingItems.size - 1) {
                            R.string.onboarding_action_finish
                        } else {
                            R.string.onboarding_action_next
                        }
                    )
                }

            })
            // Creates one indicator tab per adapter page and keeps the selected tab in step with
            // swipes.
            indicators.setupWithViewPager(pager)

            // Assigned last, and onButtonClick reads viewPager, so button clicks depend on this
            // assignment.
            viewPager = pager
        }
    }

    fun setOnboardingListener(onboardingListener: OnboardingListener) {
        this.onboardingListener = onboardingListener
    }

    private fun endOnboarding() {
        onboardingListener?.onFinishOnboarding()
        context?.setShouldShowOnboarding(false)
    }
}
