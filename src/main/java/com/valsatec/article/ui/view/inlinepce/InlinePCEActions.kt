/*
 * Names the UI outcomes an inline PCE flow can request.
 */
package com.valsatec.article.ui.view.inlinepce

enum class InlinePCEActions {
    SHOW_BLOCKING_UI, SHOW_ERROR_UI, NO_UI, DISMISS_BLOCKING_UI, SHOW_ERROR_TOAST
}
