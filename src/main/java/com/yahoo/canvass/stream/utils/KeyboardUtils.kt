/*
 * Shows and hides the soft keyboard for a view through the system InputMethodManager. Each method
 * does nothing for a null view or when the service cannot be obtained as an InputMethodManager.
 */
package com.yahoo.canvass.stream.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    fun hideKeyboard(view: View?) {
        (view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let { imm ->
            if (imm.isAcceptingText) {
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
            }
        }
    }

    fun showKeyboard(view: View?) {
        view?.let {
            // The keyboard is requested only if the view actually takes focus.
            if (view.requestFocus()) {
                (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
                    view,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
        }
    }

    fun showKeyboardWithDelay(view: View?, delayInMillis: Int) {
        view?.let {
            if (view.requestFocus()) {
                (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let { imm ->
                    view.postDelayed({ imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT) }, delayInMillis.toLong())
                }
            }
        }
    }
}
