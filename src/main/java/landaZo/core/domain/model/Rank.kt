/*
 * Holds three mutable, parcelable ranking counts; equality is by instance, while equalsContent
 * compares the values.
 */
package landaZo.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Rank(
    var rankedByCurrentUser: Int,
    var ranksDown: Int,
    var ranksUp: Int
) : Parcelable {
    // Only the same instance counts as equal; use equalsContent to compare values.
    override fun equals(other: Any?): Boolean = when {
        other?.javaClass != Rank::class.java -> false
        else -> super.equals(other)
    }

    fun equalsContent(other: Rank?): Boolean {
        // A null argument never matches, so it returns false instead of throwing.
        if (other == null) return false
        return (rankedByCurrentUser == other.rankedByCurrentUser
                && ranksDown == other.ranksDown
                && ranksUp == other.ranksUp)
    }

    /**
     * Mixes all three counts with multiplier 31, so (1, 2, 3) gives (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = rankedByCurrentUser
        result = 31 * result + ranksDown
        result = 31 * result + ranksUp
        return result
    }

}
