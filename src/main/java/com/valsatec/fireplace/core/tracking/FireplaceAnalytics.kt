/*
 * Turns poll activity (question loads and views, answer taps, result views, read-more and
 * see-results taps, errors and request timings) into analytics events. Most methods first find the
 * poll item in the experience with findItemById and return without logging when it is absent. They
 * then build a string map keyed by the companion constants and add section and subsection only
 * when given. The map goes to the injected IOathAnalyticsHelper along with an event name, trigger,
 * type and user-interaction flag. The caller's additionalTrackingParams supplies cpos, which
 * defaults to "0", and is also passed to the helper whole.
 */
package com.valsatec.fireplace.core.tracking

import androidx.annotation.VisibleForTesting
import com.quatador.mobile.analytics.Config
import com.valsatec.fireplace.core.datamodel.Experience
import com.valsatec.fireplace.core.datamodel.Item
import com.valsatec.fireplace.core.tracking.interfaces.IFireplaceAnalytics
import com.valsatec.fireplace.core.tracking.interfaces.IOathAnalyticsHelper
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap

/**
 * Holds no state besides the helper, so its methods can be called in any order and from any caller
 * that owns an Experience.
 */
class FireplaceAnalytics(private val oathAnalyticsHelper: IOathAnalyticsHelper) :
    IFireplaceAnalytics {

    override fun logResponseClick(
        experience: Experience,
        pollId: String,
        selectedResponseId: String,
        pollStyle: String?,
        pollType: String?,
        additionalTrackingParams: HashMap<String, String>?
    ) {
        // An unknown pollId ends the call with nothing logged.
        val item = findItemById(experience, pollId) ?: return
        // indexOfFirst yields -1 when no option matches, and the elvis turns a null option list
        // into -1 too, so both cases log nothing. For options [A, B, C] with B selected, index is
        // 1 and slk gets B's text.
        val index = item.selectableItems?.indexOfFirst {
            it.selectableItemId == selectedResponseId
        } ?: -1
        if (index == -1) {
            return
        }
        // Expects the item list, the poll's display text and the chosen option's text to be
        // non-null; a null there throws NullPointerException. The question total is the count of
        // all items in the experience, so 5 items give "5".
        val parameters = hashMapOf(
            KEY_AID to pollId,
            KEY_ELM to VALUE_BUTTON,
            KEY_CPOS to (additionalTrackingParams?.get(KEY_CPOS) ?: "0"),
            KEY_POLL_TITLE to (experience.title ?: ""),
            KEY_TOT_QUES to experience.experienceData.items!!.size.toString(),
            KEY_TEXT to item.displayItem!!.text!!,
            KEY_SLK to item.selectableItems!![index].text!!
        )
        // sec and subsec keys exist only when style or type is non-null; the other methods follow
        // the same pattern.
        pollStyle?.let {
            parameters[KEY_SEC] = it
        }
        pollType?.let {
            parameters[KEY_SUBSEC] = it
        }
        // A tap with the user-interaction flag true. additionalTrackingParams goes along so the
        // helper can merge its entries over this map.
        oathAnalyticsHelper.logEvent(
                FlurryEvents.QUESTION_RESPONSE,
                Config.EventTrigger.TAP,
                Config.EventType.STANDARD,
                true,
                parameters,
                additionalTrackingParams
        )
    }

    /**
     * Needs no experience, so it can log before one is loaded. aid is left out when experienceId
     * is null, but cpos is always set.
     */
    override fun logViewLoad(
        experienceId: String?,
        additionalTrackingParams: HashMap<String, String>?
    ) {
        val parameters = HashMap<String, String>()
        experienceId?.let {
            parameters[KEY_AID] = it
        }
        parameters[KEY_CPOS] = additionalTrackingParams?.get(KEY_CPOS) ?: "0"
        // Logged as a scroll-triggered, non-interactive event.
        oathAnalyticsHelper.logEvent(
                FlurryEvents.QUESTION_LOAD,
                Config.EventTrigger.SCROLL,
                Config.EventType.STANDARD,
                false,
                parameters,
                additionalTrackingParams
        )
    }

    override fun logViewQuestion(
        experience: Experience,
        pollId: String,
        pollStyle: String?,
        pollType: String?,
        additionalTrackingParams: HashMap<String, String>?
    ) {
        val item = findItemById(experience, pollId) ?: return
        // Same fields as the response event minus elm and the selected option's text.
        val parameters = hashMapOf(
            KEY_AID to pollId,
            KEY_CPOS to (additionalTrackingParams?.get(KEY_CPOS) ?: "0"),
            KEY_POLL_TITLE to (experience.title ?: ""),
            KEY_TOT_QUES to experience.experienceData.items!!.size.toString(),
            KEY_TEXT to item.displayItem!!.text!!
        )
        pollStyle?.let {
            parameters[KEY_SEC] = it
        }
        pollType?.let {
            parameters[KEY_SUBSEC] = it
        }
        oathAnalyticsHelper.logEvent(
                FlurryEvents.QUESTION_VIEW,
                Config.EventTrigger.SCROLL,
                Config.EventType.STANDARD,
                false,
                parameters,
                additionalTrackingParams
        )
    }

    override fun logViewResults(
        experience: Experience,
        pollId: String,
        active: Boolean,
        pollStyle: String?,
        pollType: String?,
        additionalTrackingParams: HashMap<String, String>?
    ) {
        val item = findItemById(experience, pollId) ?: return
        // outcm records which follow-up content the poll shows, as chosen by getOutcm.
        val parameters = hashMapOf(
            KEY_AID to pollId,
            KEY_CPOS to (additionalTrackingParams?.get(KEY_CPOS) ?: "0"),
            KEY_POLL_TITLE to (experience.title ?: ""),
            KEY_TOT_QUES to experience.experienceData.items!!.size.toString(),
            KEY_TEXT to item.displayItem!!.text!!,
            KEY_OUTCM to getOutcm(item)
        )
        pollStyle?.let {
            parameters[KEY_SEC] = it
        }
        pollType?.let {
            parameters[KEY_SUBSEC] = it
        }
        // active true logs a tap-triggered user-interaction results view; false logs a
        // scroll-triggered, non-interactive results review with the same parameters.
        if (active) {
            oathAnalyticsHelper.logEvent(
                    FlurryEvents.QUESTION_RESULT_VIEW,
                    Config.EventTrigger.TAP,
                    Config.EventType.STANDARD,
                    true,
                    parameters,
                    additionalTrackingParams
            )
        } else {
            oathAnalyticsHelper.logEvent(
                    FlurryEvents.QUESTION_RESULT_REVIEW,
                    Config.EventTrigger.SCROLL,
                    Config.EventType.STANDARD,
                    false,
                    parameters,
                    additionalTrackingParams
            )
        }
    }

    override fun logReadMoreClick(
        experience: Experience,
        pollId: String,
        url: String?,
        uuid: String?,
        pollStyle: String?,
        pollType: String?,
        additionalTrackingParams: HashMap<String, String>?
    ) {
        val item = findItemById(experience, pollId) ?: return
        // Both stay null unless the URL parses.
        var targetPath: String? = null
        var targetDomain: String? = null
        if (url != null) {
            try {
                // The URL constructor throws MalformedURLException for a missing or unknown
                // protocol, which leaves both values null. For a URL with host h and path /a?q=1,
                // tar is h and tar_uri is /a, because the path excludes the query.
                val targetUrl = URL(url)
                targetPath = targetUrl.path
                targetDomain = targetUrl.host
            } catch (ignored: MalformedURLException) {
            }
        }
        // pos is always "0", and slk carries a fixed label instead of option text.
        val parameters = hashMapOf(
            KEY_AID to pollId,
            KEY_CPOS to (additionalTrackingParams?.get(KEY_CPOS) ?: "0"),
            KEY_POS to "0",
            KEY_ELM to VALUE_RHDLN,
            KEY_POLL_TITLE to (experience.title ?: ""),
            KEY_TOT_QUES to experience.experienceData.items!!.size.toString(),
            KEY_TEXT to item.displayItem!!.text!!,
            KEY_SLK to "Related Content"
        )
        // After a successful parse, path and host are strings (possibly empty), so this branch
        // runs. The else branch runs only when a URL was given but failed to parse, and a null url
        // adds neither key.
        if (targetPath != null || targetDomain != null) {
            targetPath?.let {
                parameters[KEY_TAR_URI] = it
            }
            targetDomain?.let {
                parameters[KEY_TAR] = it
            }
        } else if (url != null) {
            parameters[KEY_TAR_URI] = "malformed URL"
        }
        // The article uuid goes under ll1 only when given.
        uuid?.let {
            parameters[KEY_POLL_ARTICLE_UUID] = it
        }
        pollStyle?.let {
            parameters[KEY_SEC] = it
        }
        pollType?.let {
            parameters[KEY_SUBSEC] = it
        }
        oathAnalyticsHelper.logEvent(
                FlurryEvents.QUESTION_VIEW_MORE,
                Config.EventTrigger.TAP,
                Config.EventType.STANDARD,
                true,
                parameters,
                additionalTrackingParams
        )
    }

    override fun logSeeResultsClick(
        experience: Experience,
        pollId: String,
        pollStyle: String?,
        pollType: String?,
        additionalTrackingParams: HashMap<String, String>?
    ) {
        // The result is dropped; this call only checks that the poll exists before logging.
        findItemById(experience, pollId) ?: return
        val parameters = hashMapOf(
            KEY_AID to pollId,
            KEY_CPOS to (additionalTrackingParams?.get(KEY_CPOS) ?: "0"),
            KEY_ELM to VALUE_BUTTON,
            KEY_POLL_TITLE to (experience.title ?: ""),
            KEY_TOT_QUES to experience.experienceData.items!!.size.toString(),
            KEY_TEXT to experience.experienceData.items!!.find {
                // This second lookup uses the same itemId equality as findItemById, so it finds
                // the same first match and cannot be null here.
                it.itemId == pollId
            }!!.displayItem!!.text!!,
            KEY_SLK to "Jump to Results"
        )
        pollStyle?.let {
            parameters[KEY_SEC] = it
        }
        pollType?.let {
            parameters[KEY_SUBSEC] = it
        }
        oathAnalyticsHelper.logEvent(
                FlurryEvents.QUESTION_RESULT,
                Config.EventTrigger.TAP,
                Config.EventType.STANDARD,
                true,
                parameters,
                additionalTrackingParams
        )
    }

    /**
     * Skips the item lookup and sends no additional params, so cpos is absent from error events.
     */
    override fun logError(experienceId: String?, errorDesc: String) {
        val parameters = HashMap<String, String>()
        experienceId?.let {
            parameters[KEY_AID] = it
        }
        parameters[KEY_ERROR] = errorDesc
        oathAnalyticsHelper.logEvent(
                FlurryEvents.QUESTION_INVALID,
                Config.EventTrigger.UNCATEGORIZED,
                Config.EventType.STANDARD,
                false,
                parameters,
                null
        )
    }

    /**
     * start true sends TIMED_START and false sends TIMED_END under the same event name and aid, so
     * a start call should be paired with an end call for the same experienceId.
     */
    override fun logPollRequestTime(experienceId: String, start: Boolean) {
        val parameters = HashMap<String, String>()
        parameters[KEY_AID] = experienceId
        oathAnalyticsHelper.logEvent(
                FlurryEvents.QUESTION_API_TIME,
                Config.EventTrigger.UNCATEGORIZED,
                if (start) Config.EventType.TIMED_START else Config.EventType.TIMED_END,
                false,
                parameters
        )
    }

    /**
     * Same start and end pairing as logPollRequestTime, under the results-request event.
     */
    override fun logPollResultsRequestTime(experienceId: String, start: Boolean) {
        val parameters = HashMap<String, String>()
        parameters[KEY_AID] = experienceId
        oathAnalyticsHelper.logEvent(
                FlurryEvents.RESULTS_API_TIME,
                Config.EventTrigger.UNCATEGORIZED,
                if (start) Config.EventType.TIMED_START else Config.EventType.TIMED_END,
                false,
                parameters
        )
    }

    /**
     * A non-blank explanation text wins even when a reference link also exists. Otherwise a
     * non-blank reference url gives the link value, and anything else gives the none value. A null
     * explanation makes isNullOrBlank true and the url "", so it yields VALUE_NONE.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getOutcm(poll: Item): String {
        var value: String
        if (!poll.explanation?.text.isNullOrBlank()) {
            value = VALUE_EXPL
        } else {
            val url = poll.explanation?.reference?.url ?: ""
            value = VALUE_NONE
            if (!url.isBlank()) {
                value = VALUE_ELINK
            }
        }
        return value
    }

    companion object {
        /**
         * OathAnalyticsHelper attaches this to every event, both as a custom parameter and as the
         * builder's SDK name.
         */
        const val SDK_NAME = "fireplace_sdk"

        const val KEY_AID = "aid"
        const val KEY_CPOS = "cpos"
        const val KEY_POS = "pos"
        const val KEY_OUTCM = "outcm"
        const val KEY_ELM = "elm"
        const val KEY_POLL_TITLE = "ll2"
        const val KEY_TOT_QUES = "ll3"
        const val KEY_TEXT = "ll4"
        const val KEY_POLL_ARTICLE_UUID = "ll1"
        const val KEY_SLK = "slk"
        const val KEY_TAR_URI = "tar_uri"
        const val KEY_TAR = "tar"
        const val KEY_SEC = "sec"
        const val KEY_SUBSEC = "subsec"
        const val KEY_SDK = "sdk_name"
        const val KEY_P_SUBSEC = "p_subsec"
        const val KEY_P_SEC = "p_sec"
        const val KEY_ERROR = "error_desc"

        const val VALUE_BUTTON = "btn"
        const val VALUE_RHDLN = "rhdln"
        const val VALUE_EXPL = "explanation"
        const val VALUE_ELINK = "explanation_link"
        const val VALUE_NONE = "nothing_display"

        /**
         * Scans items in list order and returns the first with an equal itemId, or null when none
         * match. A null item list throws.
         */
        fun findItemById(experience: Experience, itemId: String): Item? {
            experience.experienceData.items!!.forEach {
                if (itemId == it.itemId) {
                    return it
                }
            }
            return null
        }
    }

    /**
     * value is the string the helper sends as the event name.
     */
    enum class FlurryEvents constructor(value: String) {
        QUESTION_VIEW("questn_view"),
        QUESTION_RESPONSE("questn_response"),
        QUESTION_RESULT("questn_see_results"),
        QUESTION_RESULT_VIEW("questn_results_view"),
        QUESTION_RESULT_REVIEW("questn_results_review"),
        QUESTION_VIEW_MORE("questn_results_more"),
        QUESTION_LOAD("questn_load"),
        QUESTION_API_TIME("quest_api_time"),
        RESULTS_API_TIME("rslts_api_time"),
        QUESTION_INVALID("expr_invalid");

        var value: String = value
    }
}
