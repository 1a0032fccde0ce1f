/*
 * Single shared (String) -> Unit callback that accepts a string and discards it.
 */
package com.valsatec.article.ui.view.sections.compose

object UuidTextCallback : (String) -> Unit {
    override fun invoke(it: String) {
        // no-op
    }
}
