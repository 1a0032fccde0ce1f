/*
 * A process-wide singleton that turns the remote config's "force_upgrade" JSON into
 * ForceUpgradeData and a forceUpgrade flag, and launches ForceUpgradeActivity while that flag is
 * set. It checks the config once at construction and again each time config setup finishes.
 * Screens call showUpgradeIfNeed on resume. The activity's cancel button calls ignoreSoftUpgrade.
 * forceUpgrade is true only while forceUpgradeData is non-null, since both are set together and
 * cleared together.
 */
package com.yahoo.mobile.client.android.newsabu.update

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.android.yconfig.ConfigManagerError
import com.yahoo.android.yconfig.ConfigManagerEventListener
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.share.logging.Log

/**
 * Used to manage forced upgrade of app.
 */

class UpgradeHelper private constructor(private val context: Context) {
    private var forceUpgrade: Boolean = false
    private var forceUpgradeData: ForceUpgradeData? = null
    private val configManager = ConfigManager.getInstance(context.applicationContext)

    private fun checkForceUpgradeAndShowIfNeed() {
        val upgradeJSON = configManager.appConfig.getJSONObject("force_upgrade")
        // A missing or empty object clears any earlier upgrade state.
        if (upgradeJSON == null || upgradeJSON.length() == 0) {
            forceUpgradeData = null
            forceUpgrade = false
            return
        }
        // optString gives an empty string for missing keys, so the texts are never null.
        val title = upgradeJSON.optString(ForceUpgradeActivity.KEY_TITLE)
        val message = upgradeJSON.optString(ForceUpgradeActivity.KEY_MESSAGE)
        val confirm = upgradeJSON.optString(ForceUpgradeActivity.KEY_CONFIRM)
        val ignorable = upgradeJSON.optBoolean(ForceUpgradeActivity.KEY_IGNORABLE, true)
        val takeOverJsonObj = upgradeJSON.optJSONObject(ForceUpgradeActivity.KEY_TAKE_OVER_OBJ)

        Log.d(TAG,
                "Force Upgrade - title: $title message: $message confirm: $confirm ignorable: $ignorable")
        // Both values are null when the take-over object is absent.
        val takeOverApplicationId = takeOverJsonObj?.optString(ForceUpgradeActivity.KEY_TAKE_OVER_APPLICATION)
        val takeOverDeepLink = takeOverJsonObj?.optString(ForceUpgradeActivity.KEY_TAKE_OVER_DEEPLINK)
        forceUpgradeData = ForceUpgradeData(title, message, confirm, ignorable, takeOverApplicationId, takeOverDeepLink)
        forceUpgrade = true
        // Called with no activity, so the launch is not skipped.
        showUpgradeIfNeed()
    }

    /**
     * Ignorable data clears the flag. Non-ignorable data keeps it true, so the dialog returns on
     * the next resume. With no data the flag becomes false.
     */
    fun ignoreSoftUpgrade() {
        forceUpgrade = forceUpgradeData?.run {
            this.ignorable.not()
        } ?: false
    }

    fun showUpgradeIfNeed(activity: Activity? = null) {
        if (forceUpgrade && activity !is ForceUpgradeActivity) {
            val intent = Intent(context, ForceUpgradeActivity::class.java).apply {
                // NEW_TASK is needed because the context is the application context, not an
                // activity. CLEAR_TOP reuses an existing ForceUpgradeActivity instead of stacking
                // a new one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val bundle = Bundle().apply {
                // This cannot be null here, because forceUpgrade is true only while data is set.
                forceUpgradeData!!.run {
                    putBoolean(ForceUpgradeActivity.KEY_IGNORABLE, this.ignorable)
                    putString(ForceUpgradeActivity.KEY_TITLE, this.title)
                    putString(ForceUpgradeActivity.KEY_MESSAGE, this.message)
                    putString(ForceUpgradeActivity.KEY_CONFIRM, this.confirm)

                    putString(ForceUpgradeActivity.KEY_TAKE_OVER_APPLICATION, this.takeOverApplicationId)
                    putString(ForceUpgradeActivity.KEY_TAKE_OVER_DEEPLINK, this.takeOverDeepLink)
                }

            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    init {
        // Only setup completion triggers a re-check. Experiment loads and errors are ignored.
        configManager.registerListener(object : ConfigManagerEventListener {
            override fun onSetupFinished() {
                checkForceUpgradeAndShowIfNeed()
            }

            override fun onLoadExperiments() {

            }

            override fun onError(error: ConfigManagerError) {

            }
        })
        checkForceUpgradeAndShowIfNeed()
    }


    companion object {
        private const val TAG = "UpgradeHelper"

        @SuppressLint("StaticFieldLeak")
        private val instance =
            UpgradeHelper(CommonModule.application)

        fun getInstance() = instance
    }

}
