/*
 * Shows a DialogFragment with a ViewPager of two text pages built in code. The pager creates each
 * page as a TextView, adds it to its container, and removes it when it lets the page go. The two
 * buttons hand this fragment to their click listeners. The pager sits in a lateinit field that
 * getViewPager exposes to outside code, and it is only set once onCreateView has run.
 */
package com.quatador.mobile.platform.phoenix.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * The manage-accounts onboarding overlay: two pages (switching accounts, then removing one). Its
 * next button turns to the second page and then closes it (NavigationClickListener kind 0); its
 * close button closes it (ContentClickListener kind 0).
 */
class ManageAccountsOnboardingView : DialogFragment() {

    private lateinit var viewPager: ViewPager

    /**
     * Calling this before onCreateView has run throws UninitializedPropertyAccessException.
     */
    fun getViewPager(): ViewPager = viewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.phoenix_manage_accounts_onboarding, container, false)
        viewPager = view.findViewById(R.id.phoenix_manage_accounts_onboarding_pager)
        viewPager.adapter = object : PagerAdapter() {
            // The page order is fixed: index 0 holds the switching text and index 1 the removing
            // text. getCount follows the array's size.
            private val pages = intArrayOf(
                R.string.phoenix_manage_accounts_onboarding_switch,
                R.string.phoenix_manage_accounts_onboarding_remove
            )

            override fun getCount(): Int = pages.size

            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                TextView(container.context).apply {
                    setText(pages[position])
                    // setPadding takes raw pixels, so the padding does not scale with screen
                    // density.
                    setPadding(48, 48, 48, 48)
                    container.addView(this)
                }

            // This pairs with the addView in instantiateItem, so pages the pager discards leave
            // the container.
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        view.findViewById<View>(R.id.phoenix_manage_accounts_onboarding_next).setOnClickListener(NavigationClickListener(this, 0))
        view.findViewById<View>(R.id.phoenix_manage_accounts_onboarding_close).setOnClickListener(ContentClickListener(this, 0))
        return view
    }
}
