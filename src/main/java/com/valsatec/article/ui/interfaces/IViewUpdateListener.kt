/*
 * Single no-argument callback telling a listener that a view was updated.
 */
package com.valsatec.article.ui.interfaces

interface IViewUpdateListener {
    fun onViewUpdate()
}
