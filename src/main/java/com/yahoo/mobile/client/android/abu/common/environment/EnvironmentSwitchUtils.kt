/*
 * Keeps the selected backend environment in a companion-held field and persists it in the default
 * shared preferences under one key. The field is seeded from the stored name on first use. Both
 * setStaging overloads write the preference first and then update the field. Registered listeners
 * hear about a switch only when the value actually changes.
 */
package com.yahoo.mobile.client.android.abu.common.environment

import android.content.Context
import android.preference.PreferenceManager
import androidx.core.content.edit
import com.yahoo.mobile.client.android.abu.common.CommonModule

class EnvironmentSwitchUtils {
    enum class Environment {
        PRODUCTION,
        STAGING,
        CANARY
    }

    companion object {
        private const val KEY_ENVIRONMENT = "environment"

        /**
         * Read once when the companion initializes; after that, only setHostType changes it.
         */
        private var hostType: Environment = getDefault()
        /**
         * setHostType calls listeners synchronously, in registration order.
         */
        private val listeners: MutableList<OnEnvironmentSwitchedListener> = mutableListOf()

        fun setStaging(context: Context, isStaging: Boolean) {
            if (isStaging) {
                setEnvPreference(Environment.STAGING, context)
            } else {
                setEnvPreference(Environment.PRODUCTION, context)
            }

        }

        fun setStaging(context: Context, env: Environment) {
            setEnvPreference(env, context)
        }

        private fun getDefault(): Environment {
            val strEnv =
                PreferenceManager.getDefaultSharedPreferences(CommonModule.application)
                    .getString(KEY_ENVIRONMENT, null)
            if (strEnv != null) {
                // valueOf needs the stored text to match a constant name exactly; when the key is
                // absent, the default is PRODUCTION.
                return Environment.valueOf(strEnv)
            }
            return Environment.PRODUCTION
        }

        private fun setEnvPreference(env: Environment, context: Context) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            preferences.edit {
                putString(KEY_ENVIRONMENT, env.name)
            }
            setHostType(env)
        }

        private fun setHostType(value: Environment) {
            val old = hostType
            hostType = value

            // Setting the same environment again still writes the preference but notifies nobody,
            // as with STAGING followed by STAGING.
            if (old != hostType) {
                listeners.forEach {
                    it.onEnvironmentSwitched(value)
                }
            }
        }

        @JvmStatic
        fun getEnvHostKey(): Environment {
            return hostType
        }

        fun registerEnvironmentSwitchedListener(listener: OnEnvironmentSwitchedListener) {
            listeners.add(listener)
        }

        fun unregisterEnvironmentSwitchedListener(listener: OnEnvironmentSwitchedListener) {
            listeners.remove(listener)
        }
    }

    interface OnEnvironmentSwitchedListener {
        fun onEnvironmentSwitched(env: Environment)
    }
}
