package com.yahoo.mobile.client.android.abu.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.android.abu.common.utils.ConnectivityUtils

/**
 * This is a view class used to show any empty or error notice to users. You can set background and title with this class.
 * And it will get title.visibility = View.Gone if the input String is null
 */
class ErrorEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Views are found in init after the layout is inflated, so they are nullable and every later
     * use goes through a safe call.
     */
    private var ivIcon: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvButton: TextView? = null

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        context ?: return
        // Inflates the layout into this ConstraintLayout, which must happen before the
        // findViewById calls so that the icon, title and button children exist.
        View.inflate(context, R.layout.common_view_error_empty, this)
        ivIcon = findViewById<ImageView>(R.id.icon)
        tvTitle = findViewById(R.id.title)
        tvButton = findViewById(R.id.button)
        var isTransparentBackground = false

        attrs?.let {
            // The TypedArray is read only when XML attributes are present; it is recycled right
            // after the one boolean is taken.
            val a = context.obtainStyledAttributes(
                it, R.styleable.ErrorEmptyView, 0, 0
            )
            isTransparentBackground = a.getBoolean(R.styleable.ErrorEmptyView_isTransparentBackground, false)
            a.recycle()
        }
        // The stream background is applied unless isTransparentBackground is set to true in XML,
        // so a view built in code always gets it.
        if (!isTransparentBackground) {
            setBackgroundResource(R.color.common_bg_stream)
        }
    }

    /**
     * Each branch sets visibility both ways, so calling this again with different Params on the
     * same view fully replaces the previous state: an icon or button shown before is hidden if the
     * new Params lack it.
     */
    fun setParams(params: Params) {
        if (params.drawableId != null) {
            ivIcon?.setImageResource(params.drawableId!!)
            ivIcon?.visibility = View.VISIBLE
        } else {
            ivIcon?.visibility = View.GONE
        }
        // set title and visibility
        if (params.title?.isNotEmpty() == true) {
            // A null or empty title, for example "", hides the title row instead of showing blank
            // text.
            tvTitle?.text = params.title
            tvTitle?.visibility = View.VISIBLE
        } else {
            tvTitle?.visibility = View.GONE
        }
        // setup button when user needs to be notified for taking actions.
        if (params.showBtn) {
            tvButton?.visibility = View.VISIBLE
            tvButton?.text = params.buttonTxt
            // The listener is set only when the button is shown; when showBtn is false the button
            // is hidden and its listener is left as it was.
            tvButton?.setOnClickListener(params.onClickListener)
        } else {
            tvButton?.visibility = View.GONE
        }
    }

    /**
     * Changes only whether the button is enabled; its visibility stays as setParams left it.
     */
    fun setButtonEnabled(isEnable: Boolean) {
        tvButton?.isEnabled = isEnable
    }

    open class Params(open val drawableId: Int?, open val title: CharSequence?, open val showBtn: Boolean, open val buttonTxt: CharSequence?, open val onClickListener: OnClickListener?)

    /**
     * Every value but onClickListener has a default, with strings read from the given context at
     * construction.
     */
    class NoLoginErrorParams(
        val context: Context,
        drawableId: Int = R.drawable.common_img_not_login,
        title: String? = context.getString(R.string.common_error_no_login),
        showBtn: Boolean = true,
        buttonTxt: CharSequence? = context.getString(R.string.common_login),
        onClickListener: OnClickListener
    ) : Params(drawableId, title, showBtn, buttonTxt, onClickListener)

    /**
     * The constructor is private, so instances come only from createParam.
     */
    class NetWorkErrorParams private constructor(
        drawableId: Int,
        title: String,
        showBtn: Boolean = true,
        buttonTxt: CharSequence?,
        onClickListener: OnClickListener?
    ) : Params(drawableId, title, showBtn, buttonTxt, onClickListener) {
        companion object {
            fun createParam(context: Context, onClickListener: OnClickListener): NetWorkErrorParams {
                // When connected, the server-error image and text are used; otherwise the
                // no-network ones. Both keep the refresh button, since showBtn defaults to true.
                return if (ConnectivityUtils.isConnected()) {
                    NetWorkErrorParams(drawableId = R.drawable.common_img_server_error, title = context.getString(R.string.common_empty_view_server_go_wrong), buttonTxt = context.getString(R.string.common_refresh), onClickListener = onClickListener)
                } else {
                    NetWorkErrorParams(drawableId = R.drawable.common_img_internet_error, title = context.getString(R.string.common_empty_view_device_no_network), buttonTxt = context.getString(R.string.common_refresh), onClickListener = onClickListener)
                }
            }
        }
    }

    enum class DataStatus(val code: Int) {
        NOT_INIT(-1),
        // has result list
        RESULT(1),
        // empty view while gets no data
        EMPTY_DATA(2),
        // empty view while network fails
        ERROR(3),
        // loading status
        LOADING(4),
        // no login
        NO_LOGIN(5)
    }

    /**
     * Passes showBtn false with no text or listener, so setParams shows only the image and the
     * title.
     */
    class EmptyContentErrorParams(title: String, drawableId: Int = R.drawable.common_img_no_content) : Params(drawableId, title, false, null, null)

}
