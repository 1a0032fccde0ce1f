/*
 * Converts one argument by kind: halving a float, wrapping a string in a UrlAnnotation, running an
 * SQLite insert, formatting a bookmark type, transforming or quoting a string, or turning any
 * CharSequence into a String.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.UrlAnnotation
import androidx.sqlite.db.SupportSQLiteStatement
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.formatBookmarkType
import com.yahoo.mobile.client.android.abu.tv.ncp.model.identityString
import com.yahoo.mobile.client.android.newsabu.newstab.follow.FollowTabRepository

class ValueMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 0 halves its input, e.g. 300f gives 150f.
        0 -> {
            AnchoredDraggableDefaults
            (p1 as Float) / 2.0f
        }
        1 -> {
            SaversKt.a_6
            UrlAnnotation(p1 as String)
        }
        // Returns the row id from executeInsert, which is -1 when the insert fails.
        2 -> (p1 as SupportSQLiteStatement).executeInsert()
        3 -> formatBookmarkType(p1 as BookmarkType)
        4 -> identityString(p1 as String)
        5 -> FollowTabRepository.quoteUuid(p1 as String)
        else -> (p1 as CharSequence).toString()
    }
}
