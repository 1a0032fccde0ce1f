package com.yahoo.mobile.client.android.abu.common.account.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper

/**
 * The account header of the sidebar: the signed-in user's name, or a sign-in button while nobody
 * is signed in. Either starts AccountHelper.requestLogIn: a sign-in, or once signed in the account
 * switcher (switch account, add another). The action callback gets [CLICK_TYPE_SIGN_IN] when one starts.
 */
class AccountInsetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val CLICK_TYPE_SIGN_IN = 1
    }

    private val nameView = TextView(context)
    private val signInButton = Button(context)
    private var actionCallback: ((Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(nameView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        signInButton.setText(R.string.common_login)
        val requestLogIn = OnClickListener {
            if (AccountHelper.getInstance().requestLogIn(findActivity())) {
                actionCallback?.invoke(CLICK_TYPE_SIGN_IN)
            }
        }
        signInButton.setOnClickListener(requestLogIn)
        nameView.setOnClickListener(requestLogIn)
        addView(signInButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        refreshData()
    }

    fun setActionCallback(callback: (clickType: Int) -> Unit) {
        actionCallback = callback
    }

    /** Shows the current account, read again from AccountHelper. */
    fun refreshData() {
        val account = if (isInEditMode) null else AccountHelper.getInstance().account
        if (account == null) {
            nameView.visibility = GONE
            signInButton.visibility = VISIBLE
        } else {
            nameView.text = account.displayName?.takeIf { it.isNotBlank() } ?: account.userName
            nameView.visibility = VISIBLE
            signInButton.visibility = GONE
        }
    }

    private fun findActivity(): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
