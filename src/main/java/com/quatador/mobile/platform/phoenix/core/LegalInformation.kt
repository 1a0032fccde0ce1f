package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.content.Intent

/** Opens the sign-in service's terms (100) or privacy policy (101) page. */
class LegalInformation {
    class IntentBuilder {
        fun build(context: Context, urlType: Int): Intent =
            Intent(context, TermsAndPrivacyActivity::class.java).putExtra(TermsAndPrivacyActivity.EXTRA_URL_TYPE, urlType)
    }
}
