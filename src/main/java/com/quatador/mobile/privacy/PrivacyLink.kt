/*
 * Supplies the privacy settings title and a builder that packs the login hint, brand, account guid
 * and authorization headers into a Bundle. It then shows PrivacySettingsFragment through the
 * activity's support fragment manager.
 */
package com.quatador.mobile.privacy

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.io.Serializable

/** The entry to the privacy settings screen (the list of the user's privacy links). */
object PrivacyLink {
    private const val TAG_PRIVACY_SETTINGS = "PrivacySettingsFragment"

    /** The title of the privacy settings entry and screen. */
    @JvmStatic
    fun getPrivacySettingsText(context: Context): String = context.getString(R.string.privacy_cookie_settings)

    /**
     * Every field is optional, so show may run with none set, and each setter returns the builder
     * for chaining.
     */
    class PrivacySettingsViewBuilder {
        private var brand: String? = null
        private var loginHint: String? = null
        private var privacyAccount: IPrivacyAccount? = null

        fun brand(brand: String?) = apply { this.brand = brand }

        fun loginHint(loginHint: String?) = apply { this.loginHint = loginHint }

        fun privacyAccount(account: IPrivacyAccount?) = apply { privacyAccount = account }

        /** Shows the privacy settings screen over the activity. */
        fun show(activity: FragmentActivity) {
            val data = Bundle()
            data.putString("com.quatador.mobile.privacy.loginHint", loginHint)
            // An explicit brand wins over the account's brand; with neither, null is stored.
            data.putString("com.quatador.mobile.privacy.brand", brand ?: privacyAccount?.getBrand())
            privacyAccount?.let { account ->
                data.putString("com.quatador.mobile.privacy.guid", account.getGUID())
                account.getAuthorizationHeaders()?.let {
                    // The headers are copied into a HashMap so the Bundle can store them as
                    // Serializable; with no headers the key is absent.
                    data.putSerializable("com.quatador.mobile.privacy.authenticationHeader", HashMap(it) as Serializable)
                }
            }
            PrivacySettingsFragment.newInstance(data).show(activity.supportFragmentManager, TAG_PRIVACY_SETTINGS)
        }
    }
}
