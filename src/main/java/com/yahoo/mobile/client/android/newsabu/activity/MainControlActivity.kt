/*
 * Runs the app's main screen: a bottom navigation bar whose tabs each show one fragment in the
 * main container, plus a sidebar, toasts, bottom panels and an onboarding overlay. In onCreate,
 * initViews, setupOnBackPressedCallback and initNavigation must run in that order, because
 * setContentByNavigation writes the back callback's enabled state. handleIntent then applies any
 * tab from the launch intent. Tab switches from the user, from intents or from back presses all
 * end in setContentByNavigation, which keeps at most one fragment per tab and hides or shows them
 * rather than recreating them. Whenever the default tab is selected or resumed, the first-screen
 * candidates run: onboarding, then the migration survey.
 */
package com.yahoo.mobile.client.android.newsabu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.app.AppBuildType
import com.yahoo.mobile.client.android.abu.common.app.MainPageHost
import com.yahoo.mobile.client.android.abu.common.app.NewsAppMainTab
import com.yahoo.mobile.client.android.abu.common.error.DeveloperError
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.abu.common.navigation.NavigationItemPage
import com.yahoo.mobile.client.android.abu.common.utils.FujiToastUtils
import com.yahoo.mobile.client.android.abu.common.utils.PerformanceUtils
import com.yahoo.mobile.client.android.abu.common.utils.ToastHost
import com.yahoo.mobile.client.android.abu.common.utils.openUriWithChromeTab
import com.yahoo.mobile.client.android.abu.common.utils.setStatusBarColor
import com.yahoo.mobile.client.android.abu.common.view.BottomFragment
import com.yahoo.mobile.client.android.abu.common.view.BottomFragmentModule
import com.yahoo.mobile.client.android.abu.tv.newscard.StreamStyleSettings
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.deeplink.DeepLinkLogger
import com.yahoo.mobile.client.android.newsabu.firstscreen.FirstScreenView
import com.yahoo.mobile.client.android.newsabu.mainnavigation.MainNavigationProvider
import com.yahoo.mobile.client.android.newsabu.mainnavigation.MainNavigationProviderImpl
import com.yahoo.mobile.client.android.newsabu.mainnavigation.MainNavigationTab
import com.yahoo.mobile.client.android.newsabu.mytab.MyTabFragment
import com.yahoo.mobile.client.android.newsabu.newstab.NewsTabFragment
import com.yahoo.mobile.client.android.newsabu.notification.NotificationUtils
import com.yahoo.mobile.client.android.newsabu.onboarding.OnboardingFragment
import com.yahoo.mobile.client.android.newsabu.onboarding.shouldShowOnboarding
import com.yahoo.mobile.client.android.newsabu.survey.MigrationSurveyHelper
import com.yahoo.mobile.client.android.newsabu.tvtab.TvTabFragment
import com.yahoo.mobile.client.android.newsabu.update.ForceUpgradeActivity
import com.yahoo.mobile.client.android.newsabu.view.BottomNavigationView

/**
 * Main activity for currently UI. The activity initializes
 * 1. Different tabs with navigation view to control
 * 2. Sidebar menu from base class (SidebarFragmentActivity)
 * The activity only handle the tab and sidebar menu.
 * The detail content is controlled by each tab fragment.
 */
class MainControlActivity : SidebarFragmentActivity(), ToastHost, FirstScreenView,
    OnboardingFragment.OnboardingListener, MainPageHost {
    /**
     * Holds the intent extra keys that getIntent writes and setWithIntent reads, plus the
     * saved-state key.
     */
    companion object {
        /**
         * The selected bottom navigation item id is stored under this key in onSaveInstanceState
         * and read back in initNavigation.
         */
        private const val STATE_KEY_APP_NAVIGATION_SELECTED_ITEM_ID = "APP_NAVIGATION_SELECTED_ITEM_ID"

        // Extra keys for intents.
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_NAVIGATION_TAB = "navigation_tab"
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_NAVIGATION_ARGS = "navigation_args"

        private const val TAG = "MainControlActivity"

        /**
         * The tab goes in as a Serializable extra and comes back through getSerializableExtra cast
         * to NewsAppMainTab. When navigationArgs is null, getBundleExtra later returns null and
         * the tab is created without args.
         */
        fun getIntent(context: Context, mainTab: NewsAppMainTab, navigationArgs: Bundle? = null): Intent =
            Intent(context, MainControlActivity::class.java).also {
                it.putExtra(KEY_NAVIGATION_TAB, mainTab)
                it.putExtra(KEY_NAVIGATION_ARGS, navigationArgs)
            }
    }

    /**
     * Set by logBottomNavigationClicked to the navigation id it was last given, and -1 before the
     * first click.
     */
    private var lastLoggedNavigationId = -1
    private lateinit var mainNavigation: BottomNavigationView

    private lateinit var mainContainer: FrameLayout
    private lateinit var attachedContainer: FrameLayout
    private lateinit var mainRootContainer: FrameLayout
    private var splashScreen: SplashScreen? = null
    /**
     * Assigned in setupOnBackPressedCallback, and read after that by setContentByNavigation, the
     * drawer callbacks and the onboarding methods.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val mainNavProvider: MainNavigationProvider = MainNavigationProviderImpl()
    /**
     * Computed once when the activity is constructed. Back handling, isOnBackPressedCallbackEnable
     * and executeFirstScreen all compare against this value.
     */
    private val defaultNavigationId: Int = mainNavProvider.getDefaultNavigationId()

    // Checked in order; the first one that shows a screen stops the rest.
    private val firstScreenCandidates = listOf<() -> Boolean>(
        { isShowingOnboarding() || showOnboardingIfAvailable() },
        { MigrationSurveyHelper.showMigrationSurveyIfAvailable(this) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as the splash screen API requires.
        splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        // Logs the current font scale as a string, for example "1.0" or "1.3".
        Yi13nUtils.logEvent(
            "font_size_log",
            SpaceIdUtils.spaceIdGroup.spaceIdApp,
            hashMapOf(
                "pl1" to resources.configuration.fontScale.toString()
            ),
            false
        )

        // Logs the i13n value of the current stream style setting.
        Yi13nUtils.logEvent(
            "view_config_log",
            SpaceIdUtils.spaceIdGroup.spaceIdApp,
            hashMapOf(
                "pl1" to StreamStyleSettings.streamStyle.i13n
            ),
            false
        )

        supportActionBar?.hide()
        initViews()
        // This must come before initNavigation, since setContentByNavigation sets
        // onBackPressedCallback.isEnabled and the lateinit field would otherwise be unset.
        setupOnBackPressedCallback()
        initNavigation(savedInstanceState)

        NotificationUtils.showNotificationPermissionDialogIfNeed(this)

        // The cold-start fresh content monitor is skipped when onboarding is going to cover the
        // first screen.
        if (shouldShowOnboarding()) {
            PerformanceUtils.skipColdStartFreshContentMonitor()
        }

        // This also runs when savedInstanceState restored a tab, so a tab extra in the intent
        // replaces the restored selection.
        intent?.also {
            handleIntent()
        }
    }

    /**
     * Runs on every resume, but executeFirstScreen only acts when the default tab is selected.
     */
    override fun onResume() {
        super.onResume()
        executeFirstScreen()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        PerformanceUtils.skipColdStartFreshContentMonitor()

        // handleIntent reads the activity's intent property, so the new intent has to be stored
        // first.
        setIntent(intent)
        handleIntent()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the selected item id so that initNavigation can reselect the same tab after the
        // activity is recreated.
        outState.putInt(STATE_KEY_APP_NAVIGATION_SELECTED_ITEM_ID, mainNavigation.selectedItemId)
    }

    private fun initViews() {
        setContentView(R.layout.activity_main_control)
        setStatusBarColor(this, window)

        mainNavigation = findViewById(R.id.main_navigation)
        mainContainer = findViewById(R.id.main_container)
        attachedContainer = findViewById(R.id.attached_container)
        mainRootContainer = findViewById(R.id.main_root_container)

        // Sets the root container's bottom margin to the system bar bottom inset, so a 48px
        // navigation bar gives a 48px margin. The insets are returned unconsumed so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main_root_container)) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.layoutParams = (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = insets.bottom
            }
            windowInsets
        }

        // Make the bottom navigation support edge to edge UI
        ViewCompat.setOnApplyWindowInsetsListener(mainNavigation, null)
    }

    /**
     * Should be called at onCreate() only to initialize different navigation.
     */
    private fun initNavigation(savedInstanceState: Bundle?) {
        // Must only run once, because each call adds another set of menu items.
        val tabs = mainNavProvider.getTabs()
        var defaultNavId = mainNavProvider.getDefaultNavigationId()

        //
        // Populate bottom navigation bar with tabs.
        //
        for (tab in tabs) {
            // The item id is the tab's navigationResId, which is the same id that
            // setContentByNavigation resolves through getTabByNavigationId.
            mainNavigation.menu.add(
                /* groupId = */ 0,
                /* itemId = */ tab.navigationResId,
                /* order = */ 0,
                getString(tab.labelResId)
            ).setIcon(tab.iconResId)
        }

        // The listeners are registered before the initial selection. setSelectedItemIdNotByUser
        // detaches them while it changes the selection.
        mainNavigation.setOnNavigationItemSelectedListener(::onNavigationSelected)
        mainNavigation.setOnNavigationItemReselectedListener(::onNavigationReselected)

        if (savedInstanceState != null) {
            // If the key is missing, getInt falls back to the provider's default id.
            val savedTabId = savedInstanceState.getInt(STATE_KEY_APP_NAVIGATION_SELECTED_ITEM_ID, defaultNavId)
            defaultNavId = savedTabId
        }

        //
        // If the target id equals the current selection, only set the content.
        // Otherwise select the target item without notifying the listeners.
        //
        if (mainNavigation.selectedItemId == defaultNavId) {
            // Assigning an id that is already selected would not change the selection, so the
            // content is set directly instead.
            setContentByNavigation(mainNavigation.selectedItemId)
        } else {
            setSelectedItemIdNotByUser(mainNavigation, defaultNavId, null)
        }
    }

    /**
     * Handle things while intent value updated including via onCreate() or onNewIntent(). Intent packaging by
     * getIntent(context: Context, mainTab: NewsAppMainTab, navigationArgs: Bundle? = null)
     */
    private fun handleIntent() {
        // A null result from getDeeplink means the intent is treated as one built by getIntent.
        // Any other result goes to dispatchIntent.
        intent?.let {
            val link = it.getDeeplink()
            if (link == null) {
                // Function as a main intent
                setWithIntent(mainNavigation, it)
                return
            }

            dispatchIntent(it, link)
        }
    }

    /**
     * Returning true accepts the selection, so the bar highlights the chosen item.
     */
    private fun onNavigationSelected(item: MenuItem): Boolean {
        logBottomNavigationClicked(item.itemId)

        // When the bottom navigation is interacted, react to the action by selecting right larger component
        setContentByNavigation(item.itemId)
        // The item id is passed explicitly instead of relying on mainNavigation.selectedItemId
        // through the default argument.
        executeFirstScreen(item.itemId)
        return true
    }

    /**
     * Lets the visible page react to a tap on its own tab, when that page is a NavigationItemPage.
     */
    private fun onNavigationReselected(item: MenuItem) {
        getCurrentFragment()?.let {
            (it as? NavigationItemPage)?.onNavigationReselected()
        }

        logBottomNavigationClicked(item.itemId)
    }

    // Selects the item and sets its content without triggering the navigation listeners.
    private fun setSelectedItemIdNotByUser(navigationView: BottomNavigationView, navigationItemId: Int, args: Bundle?) {
        // Reset the listener for no content binding.
        navigationView.setOnNavigationItemSelectedListener(null)
        navigationView.setOnNavigationItemReselectedListener(null)

        // The content is set before selectedItemId changes, because setContentByNavigation uses
        // the current selection to find the fragment to hide. If the order were reversed, the
        // previous and target fragments would be the same and the old page would stay visible.
        setContentByNavigation(navigationItemId, args)
        // Update the selected item while the listeners are detached.
        navigationView.selectedItemId = navigationItemId

        // Register the listener again.
        navigationView.setOnNavigationItemSelectedListener(::onNavigationSelected)
        navigationView.setOnNavigationItemReselectedListener(::onNavigationReselected)
    }

    /**
     * Does nothing when the intent has no tab extra, or when getNavigationIdForTab returns -1 for
     * the tab.
     */
    private fun setWithIntent(navigationView: BottomNavigationView, intent: Intent) {
        val mainTab = intent.getSerializableExtra(KEY_NAVIGATION_TAB) as? NewsAppMainTab ?: return
        val args = intent.getBundleExtra(KEY_NAVIGATION_ARGS)
        val navigationId = mainNavProvider.getNavigationIdForTab(mainTab)
        if (navigationId != -1) {
            DeepLinkLogger.log("MainActivity Tier-1 navi tab: $mainTab, args: $args")
            setSelectedItemIdNotByUser(navigationView, navigationId, args)
        }
    }

    private fun scheduleAtDraw(action: () -> Unit) {
        mainNavigation.doOnNextDraw = action
    }

    /**
     * Shows the fragment of the given navigation item:
     * 1. If the fragment does not exist yet, it is created and added next to the hidden previous one, or
     *    replaces the container content when there is no previous fragment.
     * 2. Otherwise the previous fragment is hidden and the existing target fragment is shown.
     */
    private fun setContentByNavigation(navigationId: Int, args: Bundle? = null) {
        // For an unknown id, debug builds throw DeveloperError. Other builds return and leave the
        // fragments, the screen flag and the back callback unchanged.
        val targetTab = mainNavProvider.getTabByNavigationId(navigationId)
        if (targetTab == null) {
            if (CommonModule.app.buildType == AppBuildType.DEBUG) {
                throw DeveloperError("wrong tab implementation: $navigationId")
            }
            return
        }

        // Each tab's fragment is tagged with the tab id, so every tab has at most one instance,
        // and it is reused on later visits.
        var targetFragment = supportFragmentManager.findFragmentByTag(targetTab.id)

        // The previous page comes from the currently selected item. If that id maps to no tab, the
        // first visible fragment is used instead.
        val previousFragment = mainNavProvider.getTabByNavigationId(mainNavigation.selectedItemId)?.let {
            supportFragmentManager.findFragmentByTag(it.id)
        } ?: kotlin.run {
            getCurrentFragment()
        }

        // don't use commitAllowingStateLoss.
        try {
            // If fragment does not exist, create it and add/replace, otherwise just show/hide
            if (targetFragment == null) {
                // Args reach a new fragment only here, through newInstance. An existing fragment
                // gets them through onNewNavigationArgs below.
                targetFragment = createFragment(targetTab, args)
                if (previousFragment != null) {
                    (previousFragment as? NavigationItemPage)?.onVisibilityChanged(false)
                    // commitNow applies the transaction synchronously, so the next call's
                    // findFragmentByTag and getCurrentFragment already see the new fragment.
                    supportFragmentManager.beginTransaction()
                        .hide(previousFragment)
                        .add(mainContainer.id, targetFragment, targetTab.id)
                        .commitNow()
                } else {
                    // This path is taken when no page exists yet, such as on first launch, and it
                    // puts the fragment in the empty container.
                    supportFragmentManager.beginTransaction()
                        .replace(mainContainer.id, targetFragment, targetTab.id)
                        .commitNow()
                }
            } else {
                val transition = supportFragmentManager.beginTransaction()

                // Don't need to hide and show the same fragment
                if (previousFragment != null && previousFragment != targetFragment) {
                    transition.hide(previousFragment)
                    (previousFragment as? NavigationItemPage)?.onVisibilityChanged(false)
                }

                // Pass the new arguments to an already existing page.
                if (args != null) {
                    (targetFragment as? NavigationItemPage)?.onNewNavigationArgs(args)
                }

                transition.show(targetFragment).commitNow()
                (targetFragment as? NavigationItemPage)?.onVisibilityChanged(true)
            }
        } catch (ise: IllegalStateException) {
            ise.printStackTrace()
        }

        // Sets or clears the keep-screen-on window flag according to the target page. A null page
        // or a non-NavigationItemPage fragment clears the flag.
        setScreenOnByNavigationItemPage(targetFragment as? NavigationItemPage)
        // Back handling is armed on any tab other than the default one, so a back press first
        // returns to the default tab.
        onBackPressedCallback.isEnabled = isOnBackPressedCallbackEnable(navigationId)
    }

    private fun setScreenOnByNavigationItemPage(navigationItemPage: NavigationItemPage?) {
        if (navigationItemPage != null && navigationItemPage.shouldKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * The when is an expression, so it must cover every NewsAppMainTab value, and a new enum value
     * needs a branch here.
     */
    private fun createFragment(tab: MainNavigationTab, navigationArgs: Bundle?): Fragment {
        return when (tab.tab) {
            NewsAppMainTab.NEWS -> NewsTabFragment.newInstance(navigationArgs)
            NewsAppMainTab.TV -> TvTabFragment.newInstance(navigationArgs)
            NewsAppMainTab.MY -> MyTabFragment.newInstance(navigationArgs)
        }
    }

    /**
     * Returns the first fragment in the manager's list whose isVisible is true, or null when none
     * is visible.
     */
    private fun getCurrentFragment(): Fragment? = supportFragmentManager.fragments.firstOrNull { it.isVisible }

    // Handle the log logic when bottom navigation bar is clicked
    private fun logBottomNavigationClicked(navigationId: Int) {
        if (lastLoggedNavigationId == -1) {
            lastLoggedNavigationId = mainNavigation.selectedItemId
        }
        lastLoggedNavigationId = navigationId
    }

    /**
     * Back press closes the sidebar if it is open, otherwise returns to the default navigation item.
     */
    private fun setupOnBackPressedCallback() {
        // Starts disabled. Its enabled state is recomputed after each tab change, drawer change
        // and onboarding change. While it is disabled, back presses get the dispatcher's other
        // handling.
        onBackPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                if (isMenuOpen()) {
                    openOrCloseSidebar(false)
                } else {
                    // After switching to the default tab, setContentByNavigation disables this
                    // callback unless the menu is open, so the next back press leaves the callback
                    // path.
                    setSelectedItemIdNotByUser(mainNavigation, defaultNavigationId, null)
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        // Opening the drawer enables back handling even on the default tab, so a back press closes
        // the sidebar.
        onBackPressedCallback.isEnabled = isOnBackPressedCallbackEnable(mainNavigation.selectedItemId)
    }

    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
        onBackPressedCallback.isEnabled = isOnBackPressedCallbackEnable(mainNavigation.selectedItemId)
    }

    private fun isOnBackPressedCallbackEnable(navigationItemId: Int): Boolean {
        // For example, with default id D and onboarding hidden: on tab T≠D the result is true; on
        // D with the menu closed it is false; on D with the menu open it is true. While onboarding
        // shows, it is always false.
        return !isShowingOnboarding() && (navigationItemId != defaultNavigationId || isMenuOpen())
    }

    private fun isShowingOnboarding(): Boolean {
        // Both the visible attached container and the tagged fragment are required.
        return attachedContainer.visibility == View.VISIBLE &&
            supportFragmentManager.findFragmentByTag("OnboardingFragment") != null
    }

    private fun executeFirstScreen(targetNavigationId: Int = mainNavigation.selectedItemId) {
        // First-screen candidates run only on the default tab. On other tabs, consume is not
        // called.
        if (targetNavigationId != defaultNavigationId) return
        firstScreenCandidates.consume()
    }

    override fun openChromeTab(url: String) {
        openUriWithChromeTab(this, url)
    }

    /**
     * Each button runs the caller's callback first and then dismisses the panel. The panel is
     * attached to the root container under a tag made from its hashCode.
     */
    override fun showBottomPanel(module: BottomFragmentModule, onOkClicked: () -> Unit, onCloseClicked: () -> Unit) {
        val bottomFragment = BottomFragment.newInstance(module)
        bottomFragment.setListener(object : BottomFragment.BottomFragmentClickListener {
            override fun onCloseButtonClosed() {
                onCloseClicked()
                bottomFragment.dismiss()
            }

            override fun onOkButtonClicked() {
                onOkClicked()
                bottomFragment.dismiss()
            }
        })
        bottomFragment.show(this, mainRootContainer, bottomFragment.hashCode().toString())
    }

    override fun isTopFragment(fragment: Fragment): Boolean {
        // Compares by identity with the first visible fragment.
        return fragment === getCurrentFragment()
    }

    override fun onFinishOnboarding() {
        removeOnboarding()
    }

    override fun onSkipOnboarding() {
        // Skipping is handled exactly like finishing.
        onFinishOnboarding()
    }

    private fun removeOnboarding() {
        val fragment = supportFragmentManager.findFragmentByTag("OnboardingFragment")
        if (fragment != null) {
            // commit is asynchronous, so the fragment is removed on a later pass of the main
            // thread.
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
        onBackPressedCallback.isEnabled = isOnBackPressedCallbackEnable(mainNavigation.selectedItemId)
        // Hiding the container makes isShowingOnboarding return false from now on, whatever the
        // state of the fragment.
        attachedContainer.visibility = View.GONE
    }

    override fun isShowingDialog(): Boolean {
        // True when either the force-upgrade dialog or the system notification permission dialog
        // is showing.
        return ForceUpgradeActivity.isShowingDialog() || NotificationUtils.isShowingSystemNotificationPermissionDialog
    }

    override val extraBottomMargin: Int
        get() {
        // No extra margin is added when the toast anchors to the main container or to a
        // CoordinatorLayout. Any other anchor, such as a supported fragment root, gets the bottom
        // navigation height.
        return when (anchorView) {
            mainContainer -> 0
            // Coordinator layout handles itself with bottom navigation view dimension
            is CoordinatorLayout -> 0
            else -> resources.getDimensionPixelSize(R.dimen.common_bottom_navi_height)
        }
    }

    override val anchorView: ViewGroup?
        get() {
        // Prefer the current fragment's root view when it supports toasts, else the main container.
        val candidateAnchor = getCurrentFragment()?.view as? ViewGroup
        // Falls back to the main container when no fragment is visible, when its root is not a
        // ViewGroup, or when FujiToastUtils does not support that root.
        return if (candidateAnchor != null && FujiToastUtils.isContainerSupported(candidateAnchor)) {
            candidateAnchor
        } else {
            mainContainer
        }
    }

    private fun showOnboarding() {
        val onboardingFragment = OnboardingFragment.newInstance()
        onboardingFragment.setOnboardingListener(this)
        supportFragmentManager.beginTransaction()
            .add(attachedContainer.id, onboardingFragment, "OnboardingFragment")
            .commit()
        // Back handling stays off while onboarding covers the screen, matching
        // isOnBackPressedCallbackEnable.
        onBackPressedCallback.isEnabled = false
        attachedContainer.visibility = View.VISIBLE
    }

    /**
     * Calls each handler in list order and stops at the first one that returns true, so later
     * candidates do not run. An empty list returns false.
     */
    private fun List<() -> Boolean>.consume(): Boolean {
        if (isEmpty()) return false
        for (handler in this) {
            if (handler.invoke()) return true
        }
        return false
    }

    /**
     * Returns whether onboarding was shown, which decides if later first-screen candidates run.
     */
    private fun showOnboardingIfAvailable(): Boolean {
        val showWelcome = shouldShowOnboarding()
        if (showWelcome) {
            showOnboarding()
        }
        return showWelcome
    }
}
