package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.content.Intent

/** Builds the intents that start the sign-in service's flows. */
class Auth {
    class SignIn {
        private var loginHint: String? = null
        private val customQueryParams = LinkedHashMap<String, String>()

        fun setLoginHint(loginHint: String?): SignIn = apply { this.loginHint = loginHint }

        fun setCustomQueryParams(params: Map<String, String>): SignIn = apply { customQueryParams.putAll(params) }

        fun build(context: Context): Intent = buildSignIn(context)

        fun buildSignIn(context: Context): Intent {
            val intent = Intent(context, AuthActivity::class.java)
            loginHint?.let { intent.putExtra(AuthActivity.EXTRA_LOGIN_HINT, it) }
            if (customQueryParams.isNotEmpty()) {
                intent.putExtra(AuthActivity.EXTRA_QUERY_PARAMS, HashMap(customQueryParams))
            }
            return intent
        }
    }

    /** A sign-in page flow named by its spec id, with extra query parameters for the page. */
    open class AuthIntentBuilder {
        private var specId: String? = null

        @JvmField
        var extraParams: Map<String, String>? = null

        fun setSpecId(specId: String): AuthIntentBuilder = apply { this.specId = specId }

        fun build(context: Context): Intent {
            val params = HashMap<String, String>()
            extraParams?.let { params.putAll(it) }
            specId?.let { params[PARAM_SPEC_ID] = it }
            return Intent(context, AuthActivity::class.java).putExtra(AuthActivity.EXTRA_QUERY_PARAMS, params)
        }
    }

    /** Registration of a new account on the sign-in page. */
    class SignUp : AuthIntentBuilder()

    companion object {
        const val PARAM_SPEC_ID = "specId"
    }
}
