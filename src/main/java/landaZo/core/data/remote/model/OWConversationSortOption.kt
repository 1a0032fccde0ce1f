/*
 * Defines the sort orders a conversation can be requested in, serialized by Gson as lowercase
 * names and parcelable for passing between Android components. Companion helpers map one-to-one to
 * and from the common OWSortOption and pick a label string resource.
 */
package landaZo.core.data.remote.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import landaZo.common.api.model.OWSortOption
import landaZo.core.R

@Parcelize
enum class OWConversationSortOption : Parcelable {
    @SerializedName("best")
    BEST,

    @SerializedName("newest")
    NEWEST,

    @SerializedName("oldest")
    OLDEST;

    companion object {
        /**
         * This list is in a fixed order for listing choices, and a new constant must be added here
         * by hand.
         */
        val ALL_OPTIONS: List<OWConversationSortOption> = listOf(BEST, NEWEST, OLDEST)

        /**
         * These extensions are declared inside the companion, so callers must import them from it.
         */
        fun OWSortOption.toConversationSortOption(): OWConversationSortOption {
            return when (this) {
                OWSortOption.BEST -> BEST
                OWSortOption.NEWEST -> NEWEST
                OWSortOption.OLDEST -> OLDEST
            }
        }

        fun OWConversationSortOption.toOWSortOption(): OWSortOption {
            return when (this) {
                BEST -> OWSortOption.BEST
                NEWEST -> OWSortOption.NEWEST
                OLDEST -> OWSortOption.OLDEST
            }
        }

        fun getResId(of: OWConversationSortOption) = when (of) {
            BEST -> R.string.landazo_core_best
            NEWEST -> R.string.landazo_core_newest
            OLDEST -> R.string.landazo_core_oldest
        }
    }

}
