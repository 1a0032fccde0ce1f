/*
 * Builds the message box screen from a config passed in the arguments: onCreate reads it, the
 * inflater is themed from it, and onViewCreated hangs a pager adapter off it that makes a
 * TabFragment per tab. The delegate and message filter are pushed to tabs at two points: to tabs
 * already attached when the property is set, and to each tab as the pager instantiates it.
 * Broadcast events are heard only between onStart and onStop. Selecting a page clears that tab's
 * dot and logs a tab click plus a message-list track.
 */
package com.yahoo.mobile.client.android.mbox.fragement

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.yahoo.mobile.client.android.libs.planeswalker.viewfinder.view
import com.yahoo.mobile.client.android.mbox.listener.MboxDelegate
import com.yahoo.mobile.client.android.mbox.listener.MboxMessageFilter
import com.yahoo.mobile.client.android.mbox.model.MboxTabHostConfig
import com.yahoo.mobile.client.android.mbox.tracking.FlurryParams
import com.yahoo.mobile.client.android.mbox.tracking.MboxSpaceType
import com.yahoo.mobile.client.android.mbox.tracking.Tracker
import com.yahoo.mobile.client.android.mbox.util.withMboxStyle
import com.yahoo.platform.mobile.messaging.mbox.R

/**
 * The message box screen: one [TabFragment] per tab of the config, in a pager under a tab strip.
 * A new-message event makes every tab check for unseen messages; a tab that found some while off
 * screen gets a dot until it is selected. [delegate] and [messageFilter] reach every tab.
 */
class MboxTabHostFragment : Fragment() {

    companion object {
        private const val KEY_TAB_HOST_CONFIG = "tabHostConfig"

        /**
         * The config travels in the arguments Bundle rather than a field, so it is available again
         * when the system re-creates the fragment.
         */
        fun newInstance(config: MboxTabHostConfig): MboxTabHostFragment = MboxTabHostFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_TAB_HOST_CONFIG, config) }
        }
    }

    /**
     * The setter reaches only tabs attached at that moment. Tabs the pager creates later get the
     * current value in instantiateItem.
     */
    var delegate: MboxDelegate? = null
        set(value) {
            field = value
            tabFragments().forEach { it.setDelegate(value) }
        }

    var messageFilter: MboxMessageFilter? = null
        set(value) {
            field = value
            tabFragments().forEach { it.setMessageFilter(value) }
        }

    /**
     * Set in onCreate; any read before that throws.
     */
    private lateinit var config: MboxTabHostConfig

    /**
     * Both views are looked up on every read, so they are only usable while the fragment has a
     * view.
     */
    private val tabLayout by view<TabLayout>(R.id.sliding_tabs)
    private val pager by view<ViewPager>(R.id.mbox_pager)

    private val eventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Events can arrive while the view is gone, and the view lookups below would then
            // fail.
            if (view == null) return
            when (intent.action) {
                // Each tab is told whether it is the one on screen by comparing its "position"
                // argument with the pager's current page. A tab without that argument gets null,
                // which never matches, so it is treated as off screen.
                ACTION_NEW_MESSAGE -> tabFragments().forEach { tab ->
                    tab.handleNewMessageEvent(tab.arguments?.getInt("position") == pager.currentItem)
                }
                ACTION_SHOW_RED_DOT -> {
                    // A missing extra gives -1. getTabAt returns null for an out-of-range index,
                    // so such an event does nothing.
                    val position = intent.getIntExtra("position", -1)
                    if (position != pager.currentItem) {
                        // Reading orCreateBadge is enough to attach and show the dot. The tab on
                        // screen gets none.
                        tabLayout.getTabAt(position)?.orCreateBadge
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalArgumentException when the arguments lack a config, so the fragment must
        // be made with newInstance.
        config = requireNotNull(requireArguments().getParcelable(KEY_TAB_HOST_CONFIG) as MboxTabHostConfig?)
    }

    /**
     * Runs after onCreate, so config is already set; forceThemeId, when given, replaces the
     * library theme for every view inflated here.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState)
            .cloneInContext(withMboxStyle(requireContext(), config.uiSpec.forceThemeId))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.mbox_fragment_tab_host, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With this behaviour, only the visible tab reaches RESUMED; the others stay at STARTED.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = config.tabs.size

            override fun getItem(position: Int): Fragment = TabFragment.Builder()
                .setPosition(position)
                .setTabConfig(config.tabs[position])
                .setTabHostConfig(config)
                .build()

            override fun getPageTitle(position: Int): CharSequence = config.tabs[position].title

            // super may hand back a fragment the manager already holds, such as one restored after
            // re-creation, without calling getItem. Setting the delegate and filter here covers
            // both new and restored tabs.
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                super.instantiateItem(container, position).also {
                    (it as? TabFragment)?.run {
                        setDelegate(delegate)
                        setMessageFilter(messageFilter)
                    }
                }
        }
        tabLayout.setupWithViewPager(pager)
        // One tab with showTabs false hides the strip; two or more tabs always show it.
        tabLayout.visibility = if (config.uiSpec.showTabs || config.tabs.size > 1) View.VISIBLE else View.GONE
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabLayout.getTabAt(position)?.removeBadge()
                Tracker.logEvent(
                    Tracker.EVENT_LIST_TAB_CLICK,
                    config.spaceIdConfig.getSpaceId(MboxSpaceType.MessageList),
                    FlurryParams().tabName(config.tabs[position].title)
                )
                Tracker.trackMessageList(config, position)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregisterReceiver in onStop, so no events are delivered while the screen is
        // stopped.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            eventReceiver,
            IntentFilter(ACTION_NEW_MESSAGE).apply { addAction(ACTION_SHOW_RED_DOT) }
        )
    }

    override fun onResume() {
        super.onResume()
        // Tracks the current page only when there is at least one tab.
        if (config.tabs.isNotEmpty()) {
            Tracker.trackMessageList(config, pager.currentItem)
        }
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(eventReceiver)
        super.onStop()
    }

    /**
     * Before the fragment is attached, this returns no tabs, so a delegate or filter set that
     * early reaches tabs only through instantiateItem.
     */
    private fun tabFragments(): List<TabFragment> =
        if (isAdded) childFragmentManager.fragments.filterIsInstance<TabFragment>() else emptyList()
}

// The actions BroadcastEvent sends.
private const val ACTION_NEW_MESSAGE = "mbox_event_new_message"
private const val ACTION_SHOW_RED_DOT = "mbox_event_show_reddot"
