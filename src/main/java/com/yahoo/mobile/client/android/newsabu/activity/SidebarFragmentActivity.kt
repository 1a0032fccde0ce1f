/*
 * Provides a base activity that wraps a subclass's content in a start-side navigation drawer,
 * builds the drawer's account header and menu, and routes menu taps to screens, mail, sharing and
 * web pages. onCreate inflates the drawer and fills its NavigationView from SidebarCreator plus a
 * footer item. onPostCreate then moves the activity's existing content under the drawer, so a
 * subclass must set its content view before that point. The drawer is opened and closed through
 * openOrCloseSidebar, and a sidebar screen view is logged whenever it opens or the activity
 * resumes with it open.
 */
package com.yahoo.mobile.client.android.newsabu.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.google.android.material.navigation.NavigationView
import com.quatador.mobile.platform.phoenix.core.IAccount
import com.quatador.mobile.platform.phoenix.core.LegalInformation
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.account.ui.AccountInsetView
import com.yahoo.mobile.client.android.abu.common.activity.BaseActivity
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.abu.common.share.ShareAppUtils
import com.yahoo.mobile.client.android.abu.common.utils.getStatusBarHeightPixels
import com.yahoo.mobile.client.android.abuwebbrowser.AbuSimpleWebViewActivity
import com.yahoo.mobile.client.android.abuwebbrowser.MiniBrowserActivity
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.settings.MySettingActivity
import com.yahoo.mobile.client.android.newsabu.sidebar.SideBarGroup
import com.yahoo.mobile.client.android.newsabu.sidebar.SidebarCreator
import com.yahoo.mobile.client.android.newsabu.tabpreference.TabPreferenceActivity
import io.embrace.android.embracesdk.Embrace

/**
 * Acts as both the drawer listener and the menu-item listener, and exposes drawer controls to
 * subclasses; the two legal-screen openers are open so subclasses can replace them.
 */
abstract class SidebarFragmentActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    DrawerLayout.DrawerListener {

    /**
     * Assigned in onCreate, so calling any public drawer method before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var menuNavigationView: NavigationView
    private lateinit var accountInsetView: AccountInsetView

    /**
     * Redraws the header on every emission, signed in or signed out; it is observed with this
     * activity as lifecycle owner, so updates stop once the activity is destroyed.
     */
    private val accountObserver = Observer<IAccount?> { account ->
        if(account == null) {
            accountInsetView.refreshData()
        } else {
            accountInsetView.refreshData()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the setting is already in effect when later layouts
        // inflate vector resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
        // Inflated without a parent and left detached; the drawer only joins the window in
        // onPostCreate.
        drawerLayout = layoutInflater.inflate(R.layout.activity_sidebar, null, false)
                .findViewById(R.id.sidebar_drawerlayout)
        drawerLayout.addDrawerListener(this)

        menuNavigationView = drawerLayout.findViewById(R.id.sidebar_nv_view)
        // A null tint list keeps menu icons in their own colors instead of the view's default
        // tint.
        menuNavigationView.itemIconTintList = null
        menuNavigationView.setNavigationItemSelectedListener(this)

        // Both steps need menuNavigationView, so they must follow its lookup.
        initSidebarHeader()
        initSidebarContent()

        AccountHelper.getInstance().accountLiveData.observe(this, accountObserver)
    }

    private fun initSidebarHeader() {
        // Only header index 0 is read, so the drawer layout must declare that header.
        val headerView = menuNavigationView.getHeaderView(0)
        accountInsetView = headerView.findViewById(R.id.yahoo_account_identity_view)
        accountInsetView.setActionCallback { clickType ->
            if (clickType == 1) {
                openOrCloseSidebar(false)
            }
        }

        // adds applicable margin on top of account header view
        accountInsetView.layoutParams = (accountInsetView.layoutParams as ViewGroup.MarginLayoutParams).also {
            // The drawer is attached straight to the decor view, so this status-bar-height margin
            // keeps the account header below the status bar.
            it.topMargin = getStatusBarHeightPixels(this)
        }
    }

    @SuppressLint("AlwaysShowAction")
    private fun initSidebarContent() {
        val menu = menuNavigationView.menu
        // Clearing first means a rebuild never duplicates items; the footer is appended after
        // SidebarCreator's items, and its group and order values set where it lands.
        menu.clear()
        SidebarCreator.createMenu(menu)
        menuNavigationView.menu.let {
            val sideBarGroup = SideBarGroup.SIDEBAR_GROUP_FOOTER
            it.add(sideBarGroup.groupId,
                R.id.menu_item_section_footer,
                sideBarGroup.order,
                null).also {
                // The footer's content comes from the sidebar_footer layout rather than a title,
                // and it is always shown as an action view.
                it.setActionView(R.layout.sidebar_footer)
                it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                fillActionView(it)
            }
        }
    }

    /**
     * Clears the title so the row shows only the action view. On attach it walks two parents up to
     * the row container, saves that container's height and switches it to WRAP_CONTENT so the
     * footer's own size applies; on detach it restores the saved height. For example, a row
     * container with a fixed height of 56 becomes WRAP_CONTENT while the footer is attached and
     * returns to 56 when it detaches.
     */
    private fun fillActionView(menuItem: MenuItem) {
        menuItem.setTitle(null)

        val thisView = menuItem.actionView
        thisView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            private var originalHeight: Int? = null

            override fun onViewAttachedToWindow(view: View) {
                // The listener is registered only on thisView, and this check limits the resize to
                // that view.
                if (view == thisView) {
                    val linearLayout = view.parent?.parent as? View
                    linearLayout?.let {
                        // Reassigning layoutParams, instead of only editing them, makes the
                        // container request a new layout with the changed height.
                        it.layoutParams = it.layoutParams.also { lp ->
                            originalHeight = lp.height
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                }
            }

            override fun onViewDetachedFromWindow(view: View) {
                val jj = originalHeight
                val linearLayout = view.parent?.parent as? View
                // Restores only when a height was saved; a detach with no earlier attach leaves
                // the container unchanged.
                if (jj != null && linearLayout != null) {
                    linearLayout.layoutParams = linearLayout.layoutParams.also { lp ->
                        lp.height = jj
                        originalHeight = null
                    }
                }
            }
        })
    }



    /**
     * The decor view's first child holds the activity's content at this point. It is moved to
     * index 0 of the drawer, the slot DrawerLayout uses for main content, with the navigation view
     * above it, and the drawer then takes its place in the decor view. This must run after the
     * subclass has set its content.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val decorView = window.decorView as ViewGroup
        val decorFitsSystemWindow = decorView.getChildAt(0) as ViewGroup
        decorView.removeView(decorFitsSystemWindow)

        drawerLayout.addView(decorFitsSystemWindow, 0)
        decorView.addView(drawerLayout)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // do not support
    }

    /**
     * Each open logs a sidebar screen view; onResume covers returning to the activity with the
     * drawer already open.
     */
    override fun onDrawerOpened(drawerView: View) {
        // log sidebar
        logScreen()
    }

    override fun onDrawerClosed(drawerView: View) {
        // do not support
    }

    override fun onDrawerStateChanged(newState: Int) {
        // do not support
    }

    /**
     * Returns true for every id, unknown ones included, so every tap counts as handled. Tab order,
     * settings and contact close the drawer first; feedback, deep link, share and footer taps
     * leave it open, and search closes it after launching.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_section_user_tab_order -> {
                openOrCloseSidebar(false)
                startActivity(Intent(this, TabPreferenceActivity::class.java))
            }
            R.id.menu_item_section_send_feedback -> {
                startSendFeedBack()
            }
            R.id.menu_item_section_download_super_app -> {
                // Hands a fixed link to the app-wide deep-link handler; the drawer stays open.
                CommonModule.app.handleDeepLink(this, "https://go.onelink.me/ONELINK_ID?pid=interstitial&c=TW_Acquisition_YMktg_322_newsapp_&af_sub1=Acquisition&af_sub2=TW_YMktg&af_sub3=&af_sub4=100000638&af_sub5=newsapp__Static_")
            }
            R.id.menu_item_section_settings -> {
                openOrCloseSidebar(false)
                startSettingsActivity(false)
            }
            R.id.menu_item_section_contact_us -> {
                openOrCloseSidebar(false)
                startContactUsActivity()
            }
            R.id.menu_item_section_share_this_app -> {
                shareThisApp()
            }
            R.id.menu_item_section_search -> {
                startSearchActivity(false)
            }
            R.id.menu_item_section_footer -> {
                showDrawerFooterDialog()
            }
            else -> {
                // do nothing
            }
        }
        return true
    }

    /**
     * Leading blank lines leave room for the user's own text above the device details. GUID reads
     * "null" when no account is signed in, and EID is "NA" unless Embrace has started.
     */
    private fun getFeedbackBody(): String {
        val body = StringBuilder()
        body.append("\n\n\n\n")
        body.append("\n ").append(getString(R.string.feedback_app))
        body.append("\n OS Version: ").append(Build.VERSION.RELEASE).append(".").append(Build.VERSION.INCREMENTAL)
        body.append("\n OS API Level: ").append(Build.VERSION.SDK_INT)
        body.append("\n Device: ").append(Build.DEVICE)
        body.append("\n Model (and Product): ").append(Build.MODEL).append(" (").append(Build.PRODUCT).append(")")
        body.append("\n App Version: ").append("5.58.2")
        body.append("\n App Version Code: ").append(558224598)
        body.append("\n GUID: ").append(AccountHelper.getInstance().account?.guid)
        if (Embrace.getInstance()?.isStarted == true) {
            body.append("\n EID: ").append(Embrace.getInstance().deviceId)
        } else {
            body.append("\n EID: NA")
        }
        return body.toString()
    }

    /**
     * Choice indexes follow the items array: 0 terms, 1 privacy, 2 credits. Any choice closes the
     * drawer first, while cancel only dismisses the dialog and leaves the drawer open.
     */
    private fun showDrawerFooterDialog() {
        val items = arrayOf(
            getString(R.string.sidebar_terms),
            getString(R.string.sidebar_privacy),
            getString(R.string.sidebar_credits)
        )
        val dialog = AlertDialog.Builder(this)
            .setItems(items) { _, which ->
                openOrCloseSidebar(false)
                when (which) {
                    0 -> {
                        openTermOfServiceScreen()
                    }
                    1 -> {
                        openPrivacyPolicyScreen()
                    }
                    2 -> {
                        val title = getString(R.string.sidebar_credits)
                        // Credits come from a page bundled in the app's assets, shown in the
                        // simple web view.
                        startActivity(AbuSimpleWebViewActivity.getIntent(this, title, CREDITS_LINK, null, false))
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
            .create()

        dialog.show()
    }

    private fun startContactUsActivity() {
        startActivity(Intent(this, ContactInfoActivity::class.java))
        // The new screen slides up from the bottom while this one stays still.
        overridePendingTransition(R.anim.common_slide_in_from_bottom, R.anim.common_no_animation)
    }

    private fun startSendFeedBack() {
        // SENDTO with a bare mailto: URI limits handlers to mail apps, and the address, subject
        // and body travel as extras.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.feedback_mail)))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject))
        intent.putExtra(Intent.EXTRA_TEXT, getFeedbackBody())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.feedback_sending)))
        } catch (ex: android.content.ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.feedback_error_nomail), Toast.LENGTH_SHORT).show()
        }
    }

    private fun startSettingsActivity(isOpenFromTray: Boolean) {
        MySettingActivity.launch(this)
    }

    /**
     * All drawer calls use Gravity.START, so the navigation view must sit on the start edge.
     */
    fun openOrCloseSidebar(open: Boolean) {
        if(open) {
            drawerLayout.openDrawer(Gravity.START)
        } else {
            drawerLayout.closeDrawer(Gravity.START)
        }
    }

    fun setMenuSwipeToToggleEnabled(enabled: Boolean) {
        if(enabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            // LOCKED_CLOSED closes the drawer and blocks swipe gestures, but openOrCloseSidebar
            // can still open it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    fun isMenuOpen() : Boolean {
        return drawerLayout.isDrawerOpen(Gravity.START)
    }

    fun setMenuItemSelected(id: Int) {
        menuNavigationView.setCheckedItem(id)
    }

    fun clearMenuItemSelection() {
        // Unchecks only the current checked item; nothing happens when no item is checked.
        menuNavigationView.checkedItem?.isChecked = false
    }

    override fun onResume() {
        super.onResume()
        // Counts a sidebar view again when the user comes back while the drawer is still open.
        if (isMenuOpen()) {
            logScreen()
        }
    }

    private fun shareThisApp() {
        ShareAppUtils.launchShareThisAppText(
            this,
            R.string.sidebar_share_this_app_via,
            R.string.sidebar_share_this_app_subject
        )
    }

    private fun rateThisApp() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    open fun openTermOfServiceScreen() {
        // Adds NEW_TASK to the built intent before launching the legal page.
        LegalInformation.IntentBuilder().build(this, 100).also { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }.let {
            startActivity(it)
        }
    }

    open fun openPrivacyPolicyScreen() {
        LegalInformation.IntentBuilder().build(this, 101).also { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }.let {
            startActivity(it)
        }
    }

    private fun logScreen() {
        // Every sidebar view is logged under the same screen name, sidebar space id and section
        // values.
        Yi13nUtils.logScreenView("sidebar_screen", true, SpaceIdUtils.spaceIdGroup.spaceIdSidebar, mapOf("p_sec" to "sidebar", "p_subsec" to "sidebar"))
    }

    fun startSearchActivity(prompt: Boolean) {
        // Opens a fixed search page in the in-app mini browser, then closes the drawer.
        MiniBrowserActivity.launch(this, "https://tw.search.yahoo.com/?.tsrc=yfp-android")
        openOrCloseSidebar(false)
    }

    companion object {
        /**
         * Loaded from the app's assets; the region query is passed along to the page.
         */
        const val CREDITS_LINK = "file:///android_asset/credits.html?region=TW"
    }

    /**
     * Flips the start drawer based on its current open state.
     */
    fun toggleSidebar() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            openOrCloseSidebar(false)
        } else {
            openOrCloseSidebar(true)
        }
    }
}
