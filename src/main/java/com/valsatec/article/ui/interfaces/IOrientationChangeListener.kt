/*
 * Single no-argument callback for reacting to an orientation change.
 */
package com.valsatec.article.ui.interfaces

interface IOrientationChangeListener {
    fun onOrientationChanged()
}
