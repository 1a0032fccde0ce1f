package com.yahoo.mobile.client.android.newsabu.notification.mbox

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nParam
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.abu.common.utils.setupCommonToolbar
import com.yahoo.mobile.client.android.mbox.fragement.MboxTabHostFragment
import com.yahoo.mobile.client.android.mbox.listener.MboxDelegate
import com.yahoo.mobile.client.android.mbox.listener.MboxMessageFilter
import com.yahoo.mobile.client.android.mbox.model.MboxMessage
import com.yahoo.mobile.client.android.mbox.model.MboxTabHostConfig
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.notification.DeepLinkRetriever

class MboxFragment : Fragment() {

    companion object {
        const val TAG = "MboxFragment"

        private const val KEY_SPACE_ID = "space_id"

        fun createArgs(spaceId: Long): Bundle {
            return bundleOf(
                KEY_SPACE_ID to spaceId
            )
        }

        fun newInstance(args: Bundle?): MboxFragment {
            val fragment = MboxFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun init(appBar: AppBarLayout, activity: AppCompatActivity) {
        appBar.outlineProvider = null

        val toolbar = appBar.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.app_message_center)
        activity.setupCommonToolbar(toolbar)
    }

    private fun initFragment() {
        val spaceId = arguments?.getLong(KEY_SPACE_ID) ?: 0L
        val tabHostConfig = MboxHelper.getTabHostConfig() ?: return
        val fragment = MboxTabHostFragment.newInstance(tabHostConfig).apply {
            messageFilter = object : MboxMessageFilter {
                override fun shouldHandleMessage(messageAppId: String): Boolean {
                    return MboxHelper.getMboxAppId() == messageAppId
                }
            }
            delegate = object : MboxDelegate {
                override fun onRefresh() {
                    logScreen()
                }

                override fun onMessageClicked(message: MboxMessage) {
                    message.data?.let { data ->
                        Log.d(
                            TAG,
                            "onMessageClicked: " +
                                "oid[${data.oid}] DL[${data.deepLink}] UL[${data.universalLink}] title[${data.title}]"
                        )
                        context?.let { ctx ->
                            val link = DeepLinkRetriever.getLink(
                                data.deepLink?.trim(),
                                data.universalLink?.trim()
                            )
                            if (link.isNotBlank()) {
                                CommonModule.app.handleDeepLink(
                                    ctx,
                                    link,
                                    Bundle().apply {
                                        putBoolean("key_from_notification", true)
                                    }
                                )

                                logMessageClick(
                                    data.title ?: "",
                                    link,
                                    tabHostConfig,
                                    spaceId,
                                    this@apply
                                )
                            }
                        }
                    }
                }
            }
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    private fun logMessageClick(
        title: String,
        link: String,
        tabHostConfig: MboxTabHostConfig,
        spaceId: Long,
        fragment: MboxTabHostFragment
    ) {
        if (spaceId != 0L) {
            fragment.view?.findViewById<TabLayout>(R.id.sliding_tabs)?.let { tabLayout ->
                val idx = tabLayout.selectedTabPosition
                val tabType = tabHostConfig.tabs.getOrNull(idx)?.title
                if (tabType != null) {
                    val i13nParams = mapOf(
                        "title" to title,
                        "type" to tabType,
                        "pstaid" to link
                    )
                    Yi13nUtils.logEvent(
                        Yi13nParam.EVENT_MEMBER_NOTIF_CLICK,
                        spaceId,
                        i13nParams
                    )
                }
            }
        }
    }

    private fun logScreen() {
        Yi13nUtils.logScreenView(
            "mbox_screen",
            true,
            SpaceIdUtils.spaceIdGroup.spaceIdMBox,
            mapOf("p_sec" to "mbox", "p_subsec" to "mbox")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_mbox, container, false)
        init(view.findViewById(R.id.appbar), activity as AppCompatActivity)
        initFragment()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        MboxHelper.onMessageCenterRead()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressedDispatcher?.onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logScreen()
    }
}
