/*
 * Shows the app's settings screen as a RecyclerView list that the MySettingViewModel's adapterList
 * LiveData fills, under a toolbar with top-inset padding. onViewCreated sets up the toolbar, the
 * adapter and the observer, then asks the view model to build the list; onResume refreshes the
 * notification section. Taps and switch toggles come back from MySettingAdapter through one
 * listener. The listener looks up the row in the adapter's current list by position and dispatches
 * on its id. Depending on the row, it writes a preference, changes push-topic subscriptions, opens
 * a dialog or starts a screen. Choosing an autoplay option also passes the matching value to
 * SMAdManager.
 */
package com.yahoo.mobile.client.android.newsabu.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.utils.VideoPlayerUtils
import com.dratemex.mobile.client.android.player.ui.behaviors.NetworkAutoPlayConnectionRule
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.app.AppBuildType
import com.yahoo.mobile.client.android.abu.common.dialogfragment.SingleChoiceDialogFragment
import com.yahoo.mobile.client.android.abu.common.environment.EnvironmentSwitchUtils
import com.yahoo.mobile.client.android.abu.common.utils.ConnectivityUtils
import com.yahoo.mobile.client.android.abu.common.utils.FujiToastUtils
import com.yahoo.mobile.client.android.abu.common.utils.PrivacyUtils
import com.yahoo.mobile.client.android.abu.common.utils.ToastType
import com.yahoo.mobile.client.android.abu.common.utils.setStatusBarColor
import com.yahoo.mobile.client.android.abu.common.utils.setupCommonToolbar
import com.yahoo.mobile.client.android.abu.tv.newscard.StreamStyleSettings
import com.yahoo.mobile.client.android.abu.video.VideoSettings
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.ads.taboola.TaboolaAdsTestActivity
import com.yahoo.mobile.client.android.newsabu.notification.MessageSubscribeManager
import com.yahoo.mobile.client.android.newsabu.notification.NotificationDebuggerActivity
import com.yahoo.mobile.client.android.newsabu.notification.NotificationUtils
import com.yahoo.mobile.client.android.newsabu.notification.containsUserTopic
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingAdapterData
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingTextArrowData
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingTextSwitchData
import androidx.lifecycle.ViewModelProvider

class MySettingFragment : Fragment() {

    /**
     * Built on first access through ViewModelProvider, so it is scoped to this fragment and
     * survives configuration changes. It is first touched from onViewCreated or onResume, when the
     * fragment is attached, which requireContext in createViewModel needs.
     */
    internal val viewModel : MySettingViewModel by lazy { createViewModel() }

    private lateinit var recyclerView: RecyclerView
    private lateinit var mainAdapter: MySettingAdapter
    /**
     * Counts taps on the version row for the life of this fragment instance. It is never reset and
     * is compared with ==, so the developer-options trigger fires at most once per instance.
     */
    private var versionClickedCount = 0

    companion object {
        fun newInstance() = MySettingFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onOptionsItemSelected receives the toolbar's home button.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_widget_list, container, false)
        rootView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.common_page_background))
        // Pads the root by the top system inset so content starts below the status bar. The insets
        // are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            v.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            insets
        }
        // Asks for insets to be dispatched again so the listener above runs for the new view. The
        // fragment must be placed inside a container, because the !! throws on null.
        ViewCompat.requestApplyInsets(container!!)
        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button goes through the activity's back dispatcher, so it follows the same back
        // handling as the system back, and the event is reported as handled.
        if (item.itemId == android.R.id.home) {
            activity?.apply {
                this.onBackPressedDispatcher?.onBackPressed()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so changes made in the system notification settings opened from
        // the card button show up on return.
        viewModel.updateNotificationSection()
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // The order matters: the adapter must exist before the observer submits lists and before
        // initList produces one.
        initToolbar(rootView)
        initRecyclerView(rootView)
        initObservers()
        viewModel.initList()
    }

    private fun initObservers() {
        viewModel.adapterList.observe(viewLifecycleOwner){ adapterList ->
            submitAdapterList(adapterList)
        }
    }

    /**
     * Copies into a new list so submitList always gets a different instance. ListAdapter does
     * nothing when it is handed the same list object it already holds.
     */
    private fun submitAdapterList(adapterList: List<SettingAdapterData>) {
        val newList = mutableListOf<SettingAdapterData>()
        newList.addAll(adapterList)
        mainAdapter.submitList(newList)
    }

    private fun initRecyclerView(rootView: View) {
        recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView).also {
            // Without an item animator, rows change in place without animation when a new list is
            // diffed in.
            it.itemAnimator = null
            val listener =
                object : MySettingAdapter.Listener {
                    override fun onCardButtonClicked(position: Int) {
                        // Positions from view holders can be out of range, for example -1 for
                        // NO_POSITION, so such values are ignored.
                        if (position < 0 || position >= mainAdapter.currentList.size) return
                        val item = mainAdapter.currentList[position]
                        when (item.id) {
                            SettingID.NOTIFICATION_DRIVER -> {
                                NotificationUtils.openNotificationSettings(it.context)
                            }
                            else -> {}
                        }
                    }

                    override fun onTextItemClicked(position: Int) {
                        if (position < 0 || position >= mainAdapter.currentList.size) return
                        handleItemClick(mainAdapter.currentList[position])
                    }

                    override fun onSwitchItemCheckedChanged(isChecked: Boolean, position: Int): Boolean {
                        return onCheckedChanged(isChecked, position)
                    }

                    override fun onEnvCheckedChange(env: EnvironmentSwitchUtils.Environment) {
                        envCheckedChanged(env)
                    }
                }
            mainAdapter = MySettingAdapter(listener)
            it.adapter = mainAdapter
        }
        val context = recyclerView.context
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(MySettingItemDecoration(context))
    }

    private fun initToolbar(rootView: View) {
        // The title is set before the toolbar is handed to setupCommonToolbar. The status bar
        // colour is applied only while an activity and its window exist.
        rootView.findViewById<Toolbar>(R.id.toolbar).also {
            it.setTitle(R.string.settings_app_menu_setting)
            requireActivity().setupCommonToolbar(it)
            activity?.window?.apply {
                setStatusBarColor(it.context, this)
            }
        }
    }

    private fun envCheckedChanged(env: EnvironmentSwitchUtils.Environment) {
        context?.also {
            // Stores the chosen environment through EnvironmentSwitchUtils; nothing happens while
            // the fragment is detached.
            EnvironmentSwitchUtils.setStaging(it, env)
        }
    }

    /**
     * Returns the switch's outcome to the adapter. It is false only when a headlines change needs
     * a login or its subscription request was not accepted. Every other row, including rows that
     * are not SettingTextSwitchData, returns true.
     */
    private fun onCheckedChanged(isChecked: Boolean, position: Int): Boolean {
        val settingSwitchData = mainAdapter.currentList[position] as? SettingTextSwitchData ?: return true
        when (settingSwitchData.id) {
            SettingID.NOTIFICATION_HEADLINES -> {
                return onTopicSwitchCheckedChanged(settingSwitchData.id, isChecked)
            }
            SettingID.OTHERS_STREAM_STYLE -> {
                // Checked selects the LIST style, unchecked selects CARD.
                StreamStyleSettings.streamStyle = if (isChecked) StreamStyleSettings.StreamStyle.LIST else StreamStyleSettings.StreamStyle.CARD
                return true
            }
            SettingID.OTHERS_VIDEO_PLAY_DEFAULT_MUTE -> {
                // Flips the stored mute value; isChecked is not read for this row.
                VideoSettings.setMediaPlayDefaultMute(!VideoSettings.getMediaPlayDefaultMute())
                return true
            }
            SettingID.DEVELOP_MEMORY_LEAK_CHECKER -> {
                context?.apply {
                    DeveloperPreferences.setMemoryLeakCheckerEnabled(this, isChecked)
                }
                return true
            }
            else -> {
                return true
            }
        }
    }

    private fun onTopicSwitchCheckedChanged(settingID: SettingID, isChecked: Boolean): Boolean {
        // A row whose id yields no topics counts as done. If any topic needs a user and nobody is
        // logged in, a login is requested and false is returned without sending a request.
        val topics = settingID.getTopics() ?: return true
        val accountHelper = AccountHelper.getInstance()
        if (topics.containsUserTopic() && !accountHelper.isUserLoggedIn) {
            accountHelper.requestLogIn()
            return false
        }

        // The return value says at once whether the request was accepted, and the callback later
        // reports the final result. A rejected request shows the error toast immediately. A failed
        // callback shows it through handleTopicSubscriptionResult.
        val requestResult =
            MessageSubscribeManager.getInstance().requestSubscriptionChange(topics, isChecked) {
                handleTopicSubscriptionResult(it)
            }
        if (!requestResult) {
            showErrorToastForNetworkRequest()
        }
        return requestResult
    }

    private fun handleTopicSubscriptionResult(isSubscribed: Boolean) {
        if (!isSubscribed) {
            showErrorToastForNetworkRequest()
        }
    }

    private fun handleItemClick(rawItem: SettingAdapterData) {
        context?.apply {
            // Only arrow rows react to taps; any other row type returns without doing anything.
            val item = rawItem as? SettingTextArrowData
            item ?: return

            when (item.id) {
                SettingID.OTHERS_PRIVACY_SETTING_VIEW -> {
                    activity?.also {
                        PrivacyUtils.showPrivacySettingView(it)
                    }
                }
                SettingID.OTHERS_VIDEO_AUTOPLAY -> {
                    showAutoPlayConfigDialog()
                }
                SettingID.DEVELOP_NOTIFICATION_DEBUG -> {
                    // Here this is the Context from context?.apply, so the Intent is built with
                    // the fragment's context while startActivity is called on the fragment.
                    this@MySettingFragment.startActivity(Intent(this, NotificationDebuggerActivity::class.java))
                }
                SettingID.DEVELOP_TABOOLA_ADS_TEST -> {
                    this@MySettingFragment.startActivity(Intent(this, TaboolaAdsTestActivity::class.java))
                }

                SettingID.ABOUT_VERSION -> {
                    // The tenth tap on the version reveals the developer options outside production builds
                    versionClickedCount++
                    if (versionClickedCount == 10 && CommonModule.app.buildType != AppBuildType.PRODUCTION){
                        viewModel.showDeveloperOptions()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The data source receives the application context rather than the activity, so it keeps no
     * reference to the hosting activity.
     */
    private fun createViewModel(): MySettingViewModel {
        return ViewModelProvider(
            this,
            MySettingViewModelFactory(MySettingDataSource(requireContext().applicationContext))
        ).get(MySettingViewModel::class.java)
    }

    private fun showAutoPlayConfigDialog() {
        val context = this.context ?: return
        // Autoplay network preference values offered in the dialog
        val configChoices = listOf(0, 1, 2)
        val dialog: SingleChoiceDialogFragment =
            SingleChoiceDialogFragment.getInstance().also {
                // Each value becomes a label through videoAutoPlayOptionMap; a value without a map
                // entry is left out of the choices.
                it.setChoices(configChoices.mapNotNull { value -> CommonSettingDataSource.videoAutoPlayOptionMap[value]?.let { x -> context.getString(x) } })
                it.setButtonStyle(SingleChoiceDialogFragment.ButtonType.TYPE_TWO_BUTTON)
                it.setFixedScrollViewHeight(false)
                // Preselects the position of the stored preference within configChoices; indexOf
                // gives -1 when the stored value is not in the list.
                it.setDefaultSelected(configChoices.indexOf(VideoSettings.getAutoplayNetworkPreference()))
                it.setListener(object :
                    SingleChoiceDialogFragment.SingleChoiceListener {
                    override fun onSelected(reqId: Int, index: Int, textChoices: List<String>) {
                        // The selected index maps back into configChoices, so picking index 1
                        // stores configChoices[1]. After that the ad manager and the others
                        // section are refreshed to match.
                        VideoSettings.setAutoplayNetworkPreference(configChoices[index])
                        updateSMAdVideoAutoPlaySettings()
                        viewModel.updateOthersSection()
                    }


                    override fun onCanceled(reqId: Int) {}
                })
            }
        dialog.show(requireActivity().supportFragmentManager,
            "SingleChoiceDialogFragment")
    }

    private fun showErrorToastForNetworkRequest() {
        context?.also {
            // With no connection the toast shows the no-network message; otherwise it shows a
            // generic loading error, styled as a FAIL toast.
            val msg = if (!ConnectivityUtils.isConnected()) {
                it.getString(R.string.common_error_device_no_network)
            } else {
                it.getString(R.string.settings_error_loading)
            }
            FujiToastUtils.showMessage(msg, ToastType.FAIL)
        }
    }

    /**
     * Reads the connection type from VideoSettings after the new preference is stored and maps
     * each Type to the matching VideoPlayerUtils.Autoplay value for sponsored-moments ads. The
     * when is used as a value with no else branch, so every Type needs its own branch.
     */
    internal fun updateSMAdVideoAutoPlaySettings() {
        val smadManager = SMAdManager.getInstance()
        val splAutoPlaySettingValue = when (VideoSettings.getNetworkConnectionType()) {
            NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_NEVER -> VideoPlayerUtils.Autoplay.NEVER
            NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_WIFI -> VideoPlayerUtils.Autoplay.WIFI_ONLY
            NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_ALWAYS -> VideoPlayerUtils.Autoplay.ALWAYS
        }
        smadManager.setVideoAutoPlaySettings(splAutoPlaySettingValue)
    }
}
