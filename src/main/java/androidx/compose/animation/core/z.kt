/*
 * Maps each argument through the branch its fixed selector picks. The first three selectors only
 * check the argument's type, two read a value from a database statement or a network state, and
 * any other selector converts a JSON object.
 */
package androidx.compose.animation.core

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.tooling.data.Group
import androidx.sqlite.db.SupportSQLiteStatement
import com.yahoo.mobile.client.android.abu.common.utils.ConnectivityUtils
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.toImage
import org.json.JSONObject

// Runs one of several single-argument functions, chosen by [a].
class z(@JvmField val a: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (a) {
            0 -> {
                p1 as AnimationScope<*, *>?
                Unit
            }
            1 -> {
                p1 as Offset?
                Unit
            }
            2 -> {
                p1 as Group?
                true
            }
            3 -> (p1 as SupportSQLiteStatement).simpleQueryForLong()
            4 -> ConnectivityUtils.networkStateName(p1 as ConnectivityUtils.NetworkState)
            else -> toImage(p1 as JSONObject)
        }
    }
}
