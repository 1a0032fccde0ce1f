/*
 * Shows the ad test group settings screen and saves the chosen group when the user leaves it. On
 * create it injects dependencies, asks the view model to load state, and observes three LiveData
 * streams: one checks a radio button, one shows a Google ads warning text, and one sets the web
 * ads warning visibility. Leaving by the system back or the toolbar back passes all three radio
 * states to the view model before the activity finishes.
 */
package landaZo.core.presentation.flow.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import landaZo.core.R
import landaZo.core.LandaZoSdkManager
import landaZo.core.domain.appenum.AdProviderType
import landaZo.core.domain.appenum.ToolbarType
import landaZo.core.presentation.base.BaseMvvmActivity

internal class SettingsActivity : BaseMvvmActivity<SettingsViewModel>(R.layout.landazo_core_activity_settings) {

    override val toolbarType: ToolbarType = ToolbarType.DEPEND_ON_BRAND_COLOUR

    // The layout's views, looked up by id.
    private val tvGoogleAdsWarning: TextView get() = findViewById(R.id.landazo_core_google_ads_warning)
    private val tvWebAdsWarning: View get() = findViewById(R.id.landazo_core_webview_ads_warning)
    /**
     * Radio A stands for Google ads, B for web view ads and C for PubMatic, matching
     * setupCurrentTestGroup below.
     */
    private val groupA: RadioButton get() = findViewById(R.id.groupA)
    private val groupB: RadioButton get() = findViewById(R.id.groupB)
    private val groupC: RadioButton get() = findViewById(R.id.groupC)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so viewModelFactory is set before the viewModel getter reads
        // it; when coreComponent is null, nothing is injected.
        LandaZoSdkManager.instance.coreComponent?.injectSettingsActivity(this)
        super.onCreate(savedInstanceState)
        viewModel.loadInitialState()
        viewModel.testGroupLiveData.observe(this, Observer { setupCurrentTestGroup(it) })
        // The warning is only ever made visible here; nothing hides it again.
        viewModel.googleAdsWarningLiveData.observe(this, Observer {
            tvGoogleAdsWarning.text = it
            tvGoogleAdsWarning.visibility = View.VISIBLE
        })
        // The emitted value is already a View visibility constant, so it is applied as is.
        viewModel.webAdsWarningLiveData.observe(this, Observer { tvWebAdsWarning.visibility = it })

        // Sends the toolbar back through onBackPressed so it saves the same way as the system
        // back.
        ivBack?.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        // Saving comes before super.onBackPressed, which finishes the activity.
        viewModel.saveTestGroupSettings(
            groupA.isChecked,
            groupB.isChecked,
            groupC.isChecked
        )
        super.onBackPressed()
    }

    /**
     * ViewModelProvider returns the same activity-scoped instance on each access.
     */
    override val viewModel: SettingsViewModel
        get() = ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)

    // Marks the radio button that matches the current ad provider group
    private fun setupCurrentTestGroup(type: AdProviderType) {
        when (type) {
            AdProviderType.GOOGLE_ADS -> groupA.isChecked = true
            AdProviderType.WEB_VIEW_ADS -> groupB.isChecked = true
            AdProviderType.PUBMATIC_ADS -> groupC.isChecked = true
            else -> Unit
        }
    }

    companion object {
        fun newInstance(context: Context, postId: String): Intent {
            // The post id travels as the "post_id" extra.
            return Intent(context, SettingsActivity::class.java).putExtra("post_id", postId)
        }
    }
}
