/*
 * Keeps a process-wide map from weakly held article content fragments to weakly held update
 * listeners, and notifies every listener still alive that article content changed.
 */
package com.valsatec.article.ui.fragment

import com.valsatec.article.ui.interfaces.IArticleContentUpdateListener
import java.lang.ref.WeakReference
import java.util.HashMap

object ArticleContentFragmentUpdater {
    @JvmField
    val fragmentListeners = HashMap<WeakReference<ArticleContentFragment?>, WeakReference<IArticleContentUpdateListener?>>()

    fun registerFragmentUpdateListener(fragment: ArticleContentFragment?, listener: IArticleContentUpdateListener?) {
        val fragmentRef = WeakReference(fragment)
        val listenerRef = WeakReference(listener)
        fragmentListeners[fragmentRef] = listenerRef
    }

    fun updateFragmentsInBackstack(fetchOnly: Boolean = false) {
        for (entry in fragmentListeners.entries) {
            // Listeners already garbage-collected are skipped; the first argument is always true
            // and fetchOnly is passed through unchanged.
            entry.value.get()?.onArticleContentUpdated(true, fetchOnly)
        }
    }
}
