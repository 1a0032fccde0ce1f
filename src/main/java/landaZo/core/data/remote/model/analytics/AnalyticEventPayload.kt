/*
 * Defines a flat, Gson-mapped record of optional fields, each bound to a fixed JSON key by
 * @SerializedName. Every property is nullable and defaults to null, so a caller sets only the
 * fields one event needs through named arguments. With Gson's default settings, fields left null
 * are omitted from the serialized JSON.
 */
package landaZo.core.data.remote.model.analytics

import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.OWConversationSortOption

/**
 * The JSON keys come from the annotations, not from the property names, so renaming a property
 * leaves the wire format unchanged. The keys mix styles on purpose or not: paginationOffset and
 * accessoryViewStrategy are camelCase, and the rest are snake_case. The three sort-option fields
 * take their JSON shape from OWConversationSortOption, while sort and initialSort are plain
 * strings.
 */
data class AnalyticEventPayload(
    @SerializedName("comment_id")
    val commentId: String? = null,
    @SerializedName("reply_to_comment_id")
    val replyToCommentId: String? = null,
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("number_of_comments")
    val numberOfComments: Int? = null,
    @SerializedName("paginationOffset")
    val paginationOffset: Int? = null,
    @SerializedName("style")
    val style: String? = null,
    @SerializedName("community_guidelines_style")
    val communityGuidelinesStyle: String? = null,
    @SerializedName("community_questions_style")
    val communityQuestionsStyle: String? = null,
    @SerializedName("spacing")
    val spacing: String? = null,
    @SerializedName("accessoryViewStrategy")
    val accessoryViewStrategy: String? = null,
    @SerializedName("font")
    val font: String? = null,
    @SerializedName("theme")
    val theme: String? = null,
    @SerializedName("sort")
    val sort: String? = null,
    @SerializedName("initial_sort")
    val initialSort: String? = null,
    @SerializedName("current_sort")
    val currentSort: OWConversationSortOption? = null,
    @SerializedName("previous_sort")
    val previousSort: OWConversationSortOption? = null,
    @SerializedName("selected_sort")
    val selectedSort: OWConversationSortOption? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("strategy")
    val strategy: String? = null,
    @SerializedName("time_in_s")
    val timeInS: Long? = null,
    @SerializedName("reactions_id")
    val reactionsId: String? = null
)
