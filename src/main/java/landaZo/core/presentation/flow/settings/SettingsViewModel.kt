/*
 * Supplies the settings screen's state and stores its chosen ad test group. loadInitialState reads
 * the current ad provider type for the current post and builds warnings from the config's
 * mobileSdk flags. saveTestGroupSettings turns the three radio states into a group letter for the
 * update use case. Work runs inside execute, so results are published with postValue, which may be
 * called off the main thread.
 */
package landaZo.core.presentation.flow.settings

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import landaZo.core.R
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.appenum.AdProviderType
import landaZo.core.domain.model.AbTestData
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.domain.usecase.GetAdProviderTypeUseCase
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.UpdateAbTestGroupUseCase
import landaZo.core.presentation.base.BaseViewModel
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.coroutine.DispatchersProvider

internal class SettingsViewModel @Inject constructor(
    sharedPreferencesProvider: SharedPreferencesProvider,
    authorizationRepository: AuthorizationRepository,
    dispatchers: DispatchersProvider,
    private val resourceProvider: ResourceProvider,
    getConfigUseCase: GetConfigUseCase,
    private val getAdProviderTypeUseCase: GetAdProviderTypeUseCase,
    private val updateAbTestGroupUseCase: UpdateAbTestGroupUseCase
) : BaseViewModel(
    sharedPreferencesProvider,
    authorizationRepository,
    dispatchers,
    getConfigUseCase,
    resourceProvider
) {
    /**
     * The mutable holders stay private; the getters below expose them read-only to the activity.
     */
    private val testGroupMutableLiveData = MutableLiveData<AdProviderType>()
    private val googleAdsWarningMutableLiveData = MutableLiveData<String>()
    private val webAdsWarningMutableLiveData = MutableLiveData<Int>()

    val testGroupLiveData: LiveData<AdProviderType>
        get() = testGroupMutableLiveData
    val googleAdsWarningLiveData: LiveData<String>
        get() = googleAdsWarningMutableLiveData
    val webAdsWarningLiveData: LiveData<Int>
        get() = webAdsWarningMutableLiveData

    fun loadInitialState() {
        execute {
            testGroupMutableLiveData.postValue(getAdProviderTypeUseCase.execute(currentPostId))
            val message = StringBuilder()
            // Uses whatever config is loaded at that moment; if none is, mobileSdk is null, no
            // Google warning is posted and the web warning is set to GONE.
            val mobileSdk = configLiveData.value?.mobileSdk
            mobileSdk?.let {
                if (!it.isPreConversationBannerEnabled) {
                    message.append("banner")
                }
                // Joins the disabled ad kinds: both disabled gives "banner and interstitial", only
                // interstitial gives "interstitial".
                if (!it.isInterstitialEnabled) {
                    message.append(if (message.isEmpty()) "interstitial" else " and interstitial")
                }
            }
            // When nothing is disabled, the LiveData never emits and the warning stays in its
            // layout state.
            if (message.isNotEmpty()) {
                googleAdsWarningMutableLiveData
                    .postValue(resourceProvider.getString(R.string.landazo_core_google_ads_warning, message.toString()))
            }
            // Unlike the Google warning, this value is posted on every load.
            webAdsWarningMutableLiveData.postValue(
                if (mobileSdk != null && !mobileSdk.isWebAdsEnabled) View.VISIBLE else View.GONE
            )
        }
    }

    fun saveTestGroupSettings(isAGroupChecked: Boolean, isBGroupChecked: Boolean, isCGroupChecked: Boolean) {
        execute {
            // The first argument is a fixed value; only the group letter varies.
            val data = AbTestData(
                "51",
                when {
                    isAGroupChecked -> "A"
                    isBGroupChecked -> "B"
                    isCGroupChecked -> "C"
                    else -> "D"
                }
            )
            updateAbTestGroupUseCase.execute(data)
        }
    }
}
