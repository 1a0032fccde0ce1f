/*
 * Callback that writes each reported position into the shared divPos holder.
 */
package com.valsatec.article.ui.view

import kotlin.jvm.internal.Ref

private class DivPositionSetter(val divPos: Ref.IntRef) : (Int) -> Unit {
    override fun invoke(pos: Int) {
        divPos.element = pos
    }
}
