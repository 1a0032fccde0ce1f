/*
 * Decides whether a remotely configured migration survey should be shown, and shows it at most
 * once per survey number. The configuration comes from ConfigManager under one JSON object. It is
 * cached in config only when it is enabled, has a link and has not been recorded in
 * MigrationSurveyPreferences. Showing the panel records the number at once, whatever the user taps
 * afterwards.
 */
package com.yahoo.mobile.client.android.newsabu.survey

import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.string
import com.yahoo.mobile.client.android.abu.common.view.BottomFragmentModule
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.firstscreen.FirstScreenView

import org.json.JSONException

object MigrationSurveyHelper {
    data class MigrationSurveyConfig(val isEnabled: Boolean, val surveyNumber: Int, var surveyLink: String)

    // config field name
    private const val KEY_SURVEY_OBJECT = "NewsMigrationSurvey"

    private const val KEY_SURVEY_ENABLE = "isEnable"
    private const val KEY_SURVEY_NUMBER = "SurveyNumber"
    private const val KEY_SURVEY_URL = "SurveyLink"

    private val preferences by lazy { newPreferences() }

    // The lazy initializer in the static form the R8 lambda class MigrationSurveyFunction calls.
    @JvmStatic
    fun newPreferences(): MigrationSurveyPreferences = MigrationSurveyPreferences(CommonModule.application)

    /**
     * Null is not cached: while no eligible survey exists, every read queries ConfigManager and
     * the preferences again.
     */
    private var config: MigrationSurveyConfig? = null
        get() {
            if (field == null) {
                val cm = ConfigManager.getInstance(CommonModule.application)!!
                field = getMigrationSurveyConfig(cm)?.let {
                    if (it.surveyLink.isNotEmpty() &&
                        it.isEnabled &&
                        !isSurveyed(it.surveyNumber)
                    ) it else null
                }
            }
            return field
        }

    private fun getMigrationSurveyConfig(configManager: ConfigManager): MigrationSurveyConfig? {
        try {
            // A missing object yields null; a missing key or a value of the wrong type throws
            // JSONException, which also yields null.
            val parentObj = configManager.appConfig.getLatestJSONObject(KEY_SURVEY_OBJECT) ?: return null
            return MigrationSurveyConfig(
                isEnabled = parentObj.getBoolean(KEY_SURVEY_ENABLE),
                surveyLink = parentObj.getString(KEY_SURVEY_URL)!!,
                surveyNumber = parentObj.getInt(KEY_SURVEY_NUMBER)
            )
        } catch (e: JSONException) {
            return null
        }
    }

    private fun isSurveyed(surveyNumber: Int): Boolean {
        // Numbers are stored as strings, so survey 3 matches the entry "3".
        return preferences.surveyNumberSet?.contains(surveyNumber.toString()) ?: false
    }

    private fun setSurveyed(surveyNumber: Int) {
        // This is recorded before the cache check because reading config here may reload it, and
        // the reload must already see this number as surveyed.
        preferences.setSurveyed(surveyNumber)

        config?.let {
            if (it.surveyNumber == surveyNumber) {
                config = null
            }
        }
    }

    fun showMigrationSurveyIfAvailable(view: FirstScreenView): Boolean {
        // Returns false without showing anything when no eligible survey is cached or can be
        // loaded.
        val surveyConfig = config ?: return false
        view.showBottomPanel(
            BottomFragmentModule(
                string(R.string.migration_survey_title),
                string(R.string.migration_survey_description),
                string(R.string.migration_survey_ok), iconResId = R.drawable.ic_launcher_news_image
            ), { view.openChromeTab(surveyConfig.surveyLink) }, {})
        // The survey is marked when it is shown, not when it is tapped, so leaving through the
        // panel's other action still counts as surveyed.
        setSurveyed(surveyConfig.surveyNumber)
        return true
    }

    /** The survey panel's close action, which does nothing more than the panel's own dismiss. */
    @JvmStatic
    fun emptyUnit(): Unit = Unit
}
