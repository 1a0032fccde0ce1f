package androidx.appcompat.app

import com.yahoo.mobile.client.android.newsabu.content.pager.NewsArticlePagerFragment

/**
 * R8-merged Runnable (the app's own lambdas, merged into a library package): [kind] picks the
 * action run on [target]. Only the kind the tree uses is known: 10 = the article pager's list was
 * laid out.
 */
class ConfigChangeListener(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            10 -> (target as NewsArticlePagerFragment).onPagesLaidOut()
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
