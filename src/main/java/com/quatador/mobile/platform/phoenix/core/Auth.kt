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
}
