/*
 * Persists the set of survey numbers already shown, as strings in a private SharedPreferences
 * file.
 */
package com.yahoo.mobile.client.android.newsabu.survey

import android.content.Context
import android.content.SharedPreferences

class MigrationSurveyPreferences(val context: Context) {
    companion object {
        private const val PREFER_NAME = "preference_migration_survey"
        private const val KEY_SURVEY_NUMBER_SET = "SURVEY_NUMBER_SET"
    }

    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE)

    val surveyNumberSet: Set<String>? get() = preferences.getStringSet(KEY_SURVEY_NUMBER_SET, emptySet())

    fun setSurveyed(surveyNumber: Int) {
        val editor = preferences.edit()

        // Edits a copy, since the set from getStringSet must not be changed in place; {"1"} plus 2
        // becomes {"1","2"}, and a repeated number leaves the set unchanged.
        val set: MutableSet<String>? = surveyNumberSet?.toMutableSet()
        set?.add(surveyNumber.toString())
        editor.putStringSet(KEY_SURVEY_NUMBER_SET, set)
        editor.apply()
    }
}
