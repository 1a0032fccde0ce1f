/*
 * Wraps a call to the behavior's applyOffset for one child view and offset so it can run later as
 * a Runnable.
 */
package com.valsatec.article.ui.view.behavior

import android.view.View

class BehaviorChildRunnable(
    private val behavior: ArticleCoordinatorLayoutBehavior<*>,
    private val child: View,
    private val offset: Int
) : Runnable {
    override fun run() {
        behavior.applyOffset(offset, child)
    }
}
