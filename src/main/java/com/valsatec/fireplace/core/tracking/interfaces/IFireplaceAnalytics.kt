package com.valsatec.fireplace.core.tracking.interfaces

import com.valsatec.fireplace.core.datamodel.Experience

import java.util.HashMap

/**
 * Question, result and click events need an Experience and a pollId, while logViewLoad and
 * logError accept a null experienceId. Defaults declared here are inherited by implementations,
 * because Kotlin overrides cannot declare their own defaults, so callers may omit pollStyle,
 * pollType or additionalTrackingParams where a default exists. The two request-time methods take a
 * start flag, so each timing is expected as a start call followed by a non-start call.
 */
interface IFireplaceAnalytics {
    /**
     * Logs information about a View Load of a General Experience
     * @param experienceId is the Experience Id that this view
     * corresponds to
     */
    fun logViewLoad(
        experienceId: String?,
        additionalTrackingParams: HashMap<String, String>? = null
    )

    /**
     * Logs information about the View Load of a question (Poll/Quiz)
     * @param pollStyle is the Poll style
     * @param pollType is the Poll type
     */
    fun logViewQuestion(
        experience: Experience,
        pollId: String,
        pollStyle: String?,
        pollType: String?,
        additionalTrackingParams: HashMap<String, String>?
    )


    /**
     * Logs information about viewing Results of the interactivity
     * @param pollStyle is the Poll style
     * @param pollType is the Poll type
     */
    fun logViewResults(
        experience: Experience,
        pollId: String,
        active: Boolean,
        pollStyle: String? = null,
        pollType: String? = null,
        additionalTrackingParams: HashMap<String, String>? = null
    )

    /**
     * Logs information about a Response click
     * @param pollStyle is the Poll style
     * @param pollType is the Poll type
     */
    fun logResponseClick(
        experience: Experience,
        pollId: String,
        selectedResponseId: String,
        pollStyle: String? = null,
        pollType: String? = null,
        additionalTrackingParams: HashMap<String, String>? = null
    )

    /**
     * Logs information about a See Results Click
     */
    fun logSeeResultsClick(
        experience: Experience,
        pollId: String,
        pollStyle: String?,
        pollType: String?,
        additionalTrackingParams: HashMap<String, String>?
    )

    /**
     * Logs information about a Read More Click
     */
    fun logReadMoreClick(
        experience: Experience,
        pollId: String,
        url: String?,
        uuid: String?,
        pollStyle: String?,
        pollType: String?,
        additionalTrackingParams: HashMap<String, String>?
    )

    /**
     * Logs information about the length of time a Poll Request takes
     * @param start indicates whether this call corresponds to the start
     * of the request
     */
    fun logPollRequestTime(experienceId: String, start: Boolean)

    /**
     * Logs information about the length of time a Poll Results Request takes
     * @param start indicates whether this call corresponds to the start of the
     * request
     */
    fun logPollResultsRequestTime(experienceId: String, start: Boolean)

    /**
     * Logs any error that occurs related to the interactivity items
     */
    fun logError(experienceId: String?, errorDesc: String)
}
