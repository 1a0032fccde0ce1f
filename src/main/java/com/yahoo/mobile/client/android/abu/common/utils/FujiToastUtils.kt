/*
 * Shows short in-app toast messages through the shared FujiSuperToast singleton, and falls back to
 * a plain application toast when the singleton has no current activity. The public show calls pick
 * a duration and icons, then go through showFujiToast or their own builder code. That code moves
 * to the activity's UI thread, builds a FujiSuperToastBuilder with createToastBuilder and hands it
 * to showWithDecoration. createToastBuilder attaches toasts to a container found by walking up to
 * a FrameLayout, ConstraintLayout or RelativeLayout. showWithDecoration dismisses any earlier
 * toast, shows the new one and, once it is attached, pins it to the container's bottom with side
 * margins, while onActivityPaused and onActivityResumed keep the singleton attached to the current
 * activity.
 */
package com.yahoo.mobile.client.android.abu.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.android.abu.common.app.AppBuildType
import com.yahoo.mobile.client.share.logging.Log
import com.yahoo.widget.FujiSuperToast
import com.yahoo.widget.FujiSuperToastBuilder
import kotlin.jvm.JvmOverloads

object FujiToastUtils {

    private const val TAG = "FujiToastUtils"

    /**
     * Base gap in dp below the toast, used as the builder's extra bottom margin. Converted to
     * pixels, it also sets the toast root's left and right margins.
     */
    private const val DEFAULT_BOTTOM_MARGIN_DP = 12

    /**
     * Show error message Fuji toast
     */
    @JvmOverloads
    fun showErrorMessage(
        message: String? = null,
        parentView: ViewGroup? = null,
        bottomMargin: Int = -1,
        darkMode: DarkModeStyle = DarkModeStyle.FORCE_LIGHT,
    ) {
        val superToast = FujiSuperToast.getInstance()
        // A null message falls back to a default text that depends on the network state. With no
        // current activity the context is null, so getDefaultErrorMessage returns an empty string.
        val text = message ?: getDefaultErrorMessage(superToast.activity)

        showMessage(
            message = text,
            type = ToastType.FAIL,
            parentView = parentView,
            bottomMargin = bottomMargin,
            darkMode = darkMode,
        )
    }

    /**
     * Show information message Fuji toast, and support dynamic button text.
     * With button text or a dismiss button, the toast is auto dismissed in 5 seconds.
     * Otherwise, in 3 seconds.
     */
    @JvmOverloads
    fun showMessage(
        message: String,
        type: ToastType,
        parentView: ViewGroup? = null,
        bottomMargin: Int = -1,
        darkMode: DarkModeStyle = DarkModeStyle.FORCE_LIGHT,
        durationMs: Int? = null,

        // Button configs, should combine with dismiss icon:
        buttonText: String? = null,
        action: View.OnClickListener? = null,

        // Dismiss button configs:
        showDismissButton: Boolean = false,
    ) {

        // Only a non-null, non-empty buttonText counts as a button, so an empty string behaves the
        // same as passing no button.
        val dynamicButtonText = buttonText?.isNotEmpty() == true
        // An explicit durationMs always wins. Otherwise a plain toast lasts 3000 ms and one with a
        // button or dismiss button lasts 5000 ms; for example, buttonText "Undo" with a null
        // durationMs gives 5000.
        val duration = durationMs ?: if (!dynamicButtonText && !showDismissButton) {
            3000
        } else {
            5000
        }

        // buttonText alone is enough to request the close icon, so a text button comes paired with
        // the dismiss icon. The icon is null only when the singleton has no activity.
        val buttonIcon: Drawable? = if (!dynamicButtonText && !showDismissButton) {
            null
        } else {
            // use dismiss icon
            getDefaultDismissIcon()
        }

        // The ToastType supplies both the tinted icon and the builder style, so the type decides
        // the toast's whole look.
        showFujiToast(
            parentView = parentView,
            message = message,
            icon = getIcon(type),
            dismissIcon = buttonIcon,
            buttonText = buttonText,
            onClickListener = action,

            style = type.fujiStyle,
            durationMs = duration,
            bottomMargin = bottomMargin,
            darkMode = darkMode,
        )
    }

    /**
     * Show information message Fuji toast at both ends: Text message in the left side, and Text message with
     * an icon in the right side
     */
    @JvmOverloads
    fun showMessageWithBothEnds(
        leftMessage: String,
        rightMessage: String,
        rightIcon: Drawable, // consider to use some ENUM here in the future for maintenance
        type: ToastType = ToastType.SUCCESS_POSITIVE,
        parentView: ViewGroup? = null,
        darkMode: DarkModeStyle = DarkModeStyle.FORCE_LIGHT,
    ) {
        val superToast = FujiSuperToast.getInstance()
        if (superToast.activity != null) {
            // Building and showing the toast touches views, so the work is posted to the current
            // activity's UI thread.
            superToast.activity.runOnUiThread {
                // Guard: only show it when the activity is valid
                if (!isValidActivity()) return@runOnUiThread
                try {
                    // The left message fills the builder's message slot and no button text is set,
                    // so the right-hand content is written straight into the R.id.toast_button
                    // view.
                    val builder = createToastBuilder(
                        parentView = parentView,
                        message = leftMessage,
                        icon = getIcon(type),
                        style = type.fujiStyle,
                        durationMs = 3000,
                        darkMode = darkMode,
                    )
                    // Config views
                    val rightView = builder.view.findViewById<TextView>(R.id.toast_button)

                    // Give the icon its intrinsic size so it can be drawn in the span
                    rightIcon.setBounds(0, 0, rightIcon.intrinsicWidth, rightIcon.intrinsicHeight)

                    // Two trailing spaces are appended so the last one can be covered by the icon
                    // span, leaving one visible space before the icon. For example, "Saved"
                    // becomes "Saved  " (length 7), with the span covering index 6 to 7.
                    val rightContent = SpannableString("$rightMessage  ")
                    // ALIGN_BOTTOM lines the icon's bottom up with the bottom of the text line.
                    val spanIcon = ImageSpan(rightIcon, ImageSpan.ALIGN_BOTTOM)
                    rightContent.setSpan(
                        spanIcon,
                        rightContent.length - 1,
                        rightContent.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    rightView.text = rightContent
                    // 20sp makes the right side larger than the 14sp that showFujiToast uses for
                    // button text.
                    rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)

                    // The right side uses the primary text color rather than the link color that
                    // showFujiToast gives buttons. showWithDecoration applies it only when the
                    // view has text.
                    val spanColor = ContextCompat.getColor(
                        CommonModule.application,
                        if (isDarkMode(darkMode)) {
                            R.color.common_text_primary_color_dark
                        } else {
                            R.color.common_text_primary_color_light
                        },
                    )

                    // Show and apply decoration:
                    showWithDecoration(builder, actionViewColor = spanColor)
                } catch (e: Exception) {
                    // Any exception from building or showing is swallowed in production builds and
                    // rethrown in every other build type, so failures surface during development
                    // only.
                    if (CommonModule.app.buildType == AppBuildType.PRODUCTION) {
                        // Production: silently ignore
                    } else {
                        // Non-Production: rethrow
                        throw e
                    }
                }
            }
        } else {
            // No activity available: fall back to a plain toast
            val message = "$leftMessage $rightMessage"
            // The left and right texts are joined by a single space, and the icon is dropped in
            // this fallback.
            CommonModule.application.toast(message)
        }
    }

    /**
     * Create appropriate toast builder
     */
    private fun createToastBuilder(
        parentView: ViewGroup? = null,
        message: String,
        icon: Drawable?,
        dismissIcon: Drawable? = null,
        buttonText: String? = null,
        buttonDrawable: Drawable? = null,
        onClickListener: View.OnClickListener? = null,
        style: Int,
        durationMs: Int,
        bottomMargin: Int = -1,
        darkMode: DarkModeStyle = DarkModeStyle.FORCE_LIGHT,
    ): FujiSuperToastBuilder {
        // The builder gets the application context, but the margin conversion and the attachment
        // use the singleton's current activity. Both callers therefore check for an activity
        // before calling this.
        val superToast = FujiSuperToast.getInstance()
        val builder = FujiSuperToastBuilder(CommonModule.application)
            .setIsDarkMode(isDarkMode(darkMode))
            .setMessage(message).setIcon(icon).setButtonText(buttonText).setButtonDrawable(buttonDrawable)
            .setDismissButton(dismissIcon) {
                // no extra action on dismiss
            }.setButtonListener(onClickListener).setToastStyle(style)
            .setDuration(durationMs)

        // Set the margin
        val toastYMargin = if (bottomMargin >= 0) {
            // Convert the requested margin to dp and add the default margin
            superToast.activity.toDp(bottomMargin.toFloat()).toInt() + DEFAULT_BOTTOM_MARGIN_DP
        } else {
            // A negative bottomMargin, such as the default -1, means the caller gave no margin, so
            // only DEFAULT_BOTTOM_MARGIN_DP is used. A value of 0 still takes the conversion
            // branch.
            DEFAULT_BOTTOM_MARGIN_DP
        }
        // This margin is replaced below when no parentView was given and the activity is a
        // ToastHost.
        builder.setExtraBottomMargin(toastYMargin)

        // Set the root view for toast to attach:
        if (parentView != null) {
            // An explicit parentView takes priority over a ToastHost anchor. The walk up stops at
            // the first supported layout, or at null if none is found.
            val realContainer = getSuitableContainer(parentView)

            Log.d(
                TAG,
                "createToastBuilder() [with parent view]: activity=${superToast.activity.javaClass.name}" +
                    ", parent view=$parentView, suitable container=$realContainer",
            )

            superToast.attachToastsToActivity(superToast.activity, false, realContainer)
        } else if (superToast.activity is ToastHost) {
            // ToastHost activities supply their own anchor view and extra bottom margin.
            val host = superToast.activity as ToastHost
            val realContainer = getSuitableContainer(host.anchorView)

            Log.d(
                TAG,
                "createToastBuilder() [with activity]: activity=${superToast.activity.javaClass.name}" +
                    " parent view=${host.anchorView}, suitable container=$realContainer",
            )

            superToast.attachToastsToActivity(superToast.activity, false, realContainer)
            // The host's extraBottomMargin overrides any caller bottomMargin computed above. For
            // example, if toDp returns 56, the margin set here is 68.
            builder.setExtraBottomMargin(
                superToast.activity.toDp(host.extraBottomMargin.toFloat()).toInt() + DEFAULT_BOTTOM_MARGIN_DP,
            )
        } else {
            Log.d(
                TAG,
                "createToastBuilder() [with null]: activity=${superToast.activity.javaClass.name}",
            )

            // With neither a parent view nor a ToastHost, a null container is passed.
            superToast.attachToastsToActivity(superToast.activity, false, null)
        }

        // Every toast built here has persistence across activities turned off. The lifecycle hooks
        // below handle reattaching when activities change.
        builder.setShouldPersistAcrossActivities(false)

        return builder
    }

    private fun getDefaultDismissIcon(): Drawable? {
        val superToast = FujiSuperToast.getInstance()
        // With no current activity this returns null, and showMessage then passes no dismiss icon.
        val activity = superToast.activity ?: return null

        return getTintDrawable(
            R.drawable.fuji_button_close,
            ContextCompat.getColor(activity, R.color.common_icon_primary_color),
        )
    }

    private fun getIcon(type: ToastType): Drawable? {
        // Every type icon is tinted white. A type whose icon id is 0 gets no icon, because
        // getTintDrawable returns null for that id.
        return getTintDrawable(type.icon, Color.WHITE)
    }

    /**
     * Come out a supported view group. Otherwise, keep finding its parent container
     */
    private fun getSuitableContainer(container: ViewGroup?): ViewGroup? {
        var realContainer: ViewGroup? = container
        // The loop always ends, because walking past the root yields null and isContainerSupported
        // accepts null. For example, a LinearLayout inside a FrameLayout resolves to the
        // FrameLayout.
        while (!isContainerSupported(realContainer)) {
            realContainer = realContainer?.parent as? ViewGroup
        }
        return realContainer
    }

    /**
     * Try to fetch tinted drawable from [FujiSuperToast]'s current activity
     *
     * @param drawableId the file id for the drawable
     * @param tintColor the color for the drawable to tint
     * @return return tint drawable, or null if there is no activity or drawable
     */
    @Suppress("SameParameterValue")
    private fun getTintDrawable(@DrawableRes drawableId: Int, @ColorInt tintColor: Int? = null): Drawable? {
        val activity = FujiSuperToast.getInstance().activity ?: return null

        // A drawable id of 0 means no drawable, so the method returns null before any resource
        // lookup.
        if (drawableId == 0) return null

        // mutate() gives this drawable its own state, so the color filter does not tint other
        // drawables loaded from the same resource. SRC_ATOP paints the tint only over the icon's
        // opaque pixels and keeps its shape.
        return AppCompatResources.getDrawable(activity, drawableId)?.mutate()?.also {
            tintColor?.apply {
                it.colorFilter = PorterDuffColorFilter(this, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * Provide sdk dark mode query based on view mode
     */
    private fun isDarkMode(darkMode: DarkModeStyle): Boolean {
        return when (darkMode) {
            DarkModeStyle.FORCE_DARK -> true
            DarkModeStyle.FORCE_LIGHT -> false
            // FOLLOW_SYSTEM reads a boolean resource through the current activity, so the result
            // follows whichever resource variant that activity's configuration selects.
            DarkModeStyle.FOLLOW_SYSTEM -> FujiSuperToast.getInstance()
                .activity.resources.getBoolean(R.bool.common_in_system_dark_mode)
        }
    }

    /**
     * The check is repeated inside the posted block, because that block may run after the
     * singleton's activity has changed.
     */
    private fun isValidActivity(): Boolean {
        val superToast = FujiSuperToast.getInstance()
        return superToast.activity != null
    }

    /**
     * Align the toast to the bottom of its container
     */
    private fun makeToastAlignBottom(
        toastRootView: View,
        toastContainerView: View,
    ) {
        // Only the three layouts that isContainerSupported accepts get a bottom rule. Each branch
        // casts the root's layout params to that layout's type, and any other container skips
        // straight to the navigation bar adjustment.
        when (toastContainerView) {
            is FrameLayout -> {
                // Set toast alignment to bottom
                val layoutParams = toastRootView.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.BOTTOM
                toastRootView.layoutParams = layoutParams
            }
            is ConstraintLayout -> {
                // Set toast alignment to bottom
                val layoutParams = toastRootView.layoutParams as ConstraintLayout.LayoutParams
                // A ConstraintLayout container with no id is referenced through PARENT_ID, because
                // a constraint to View.NO_ID would not point at the parent.
                layoutParams.bottomToBottom = if (toastContainerView.id == View.NO_ID) {
                    ConstraintLayout.LayoutParams.PARENT_ID
                } else {
                    toastContainerView.id
                }
                toastRootView.layoutParams = layoutParams
            }
            is RelativeLayout -> {
                val layoutParams = toastRootView.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                toastRootView.layoutParams = layoutParams
            }
        }

        // Make toast not cover by navigation system bars
        val toastContainerRect = Rect()
        // getGlobalVisibleRect fills the rect with the container's visible on-screen area.
        toastContainerView.getGlobalVisibleRect(toastContainerRect)

        // The part of the measured height that is not visible is treated as space covered by the
        // navigation bar. For example, a measured 2000 with 1880 visible gives 120 px.
        val navigationSystemBarHeight = toastContainerView.measuredHeight - toastContainerRect.height()
        // Sometimes, the top of [toastContainerView] is covered by status bar and we will get
        // a negative [navigationSystemBarHeight]. So we need to ignore the case that [navigationSystemBarHeight] <= 0.
        // Though we can take status bar height into consideration, it brings more complexity.
        if (navigationSystemBarHeight <= 0) {
            return
        }

        val layoutParams = toastRootView.layoutParams as ViewGroup.MarginLayoutParams
        // The bar height is added to the existing bottom margin rather than replacing it.
        layoutParams.bottomMargin += navigationSystemBarHeight
        toastRootView.layoutParams = layoutParams
    }

    /**
     * Follows the same UI-thread, activity guard and production-swallowing pattern as
     * showMessageWithBothEnds, but keeps the caller's button text and colors it with the link
     * color.
     */
    private fun showFujiToast(
        parentView: ViewGroup? = null,
        message: String,
        icon: Drawable?,
        dismissIcon: Drawable? = null,
        buttonText: String? = null,
        buttonDrawable: Drawable? = null,
        onClickListener: View.OnClickListener? = null,
        style: Int,
        durationMs: Int,
        bottomMargin: Int = -1,
        darkMode: DarkModeStyle = DarkModeStyle.FORCE_LIGHT,
    ) {
        val superToast = FujiSuperToast.getInstance()
        if (superToast.activity != null) {
            superToast.activity.runOnUiThread {
                // Only show it when the activity is valid
                if (!isValidActivity()) return@runOnUiThread
                try {
                    val builder = createToastBuilder(
                        parentView = parentView,
                        message = message,
                        icon = icon,
                        onClickListener = onClickListener,
                        style = style,
                        durationMs = durationMs,
                        bottomMargin = bottomMargin,
                        darkMode = darkMode,
                        dismissIcon = dismissIcon,
                        buttonText = buttonText,
                        buttonDrawable = buttonDrawable,
                    )
                    // Config views
                    val buttonView = builder.view.findViewById<TextView>(R.id.toast_button)
                    // Button text is 14sp, the same size showWithDecoration sets on the message.
                    buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

                    // The link color is computed even when there is no button text.
                    // showWithDecoration applies it only when the button view has text.
                    val buttonColor = ContextCompat.getColor(
                        CommonModule.application,
                        if (isDarkMode(darkMode)) {
                            R.color.common_link_active_color_dark
                        } else {
                            R.color.common_link_active_color_light
                        },
                    )

                    showWithDecoration(
                        builder,
                        actionViewColor = buttonColor,
                    )
                } catch (e: Exception) {
                    if (CommonModule.app.buildType == AppBuildType.PRODUCTION) {
                        // Production: silently ignore
                    } else {
                        // Non-Production: rethrow
                        throw e
                    }
                }
            }
        } else {
            // No activity available: fall back to a plain toast
            CommonModule.application.toast(message)
        }
    }

    /**
     * Show toast and make margins
     */
    private fun showWithDecoration(builder: FujiSuperToastBuilder, @ColorInt actionViewColor: Int) {

        Log.d(TAG, "showWithDecoration() is called")

        // Ensure there's no any former toast showing
        FujiSuperToast.getInstance().dismiss()
        Log.d(TAG, "showWithDecoration(): dismiss former toasts complete")

        // Down to business. Show the toast
        builder.show()
        Log.d(TAG, "showWithDecoration(): show the toast")

        // Get real parent view. Currently, it's
        // view <- super toast base view <- App content root view
        if (builder.view.isAttachedToWindow) {
            // Decoration assumes the builder view sits two levels below the container. Its parent
            // is the toast root whose layout params change, and its grandparent is the container
            // used for alignment.
            val toastContainerView = builder.view.parent.parent as View
            val toastRootView = builder.view.parent as View

            Log.d(TAG, "showWithDecoration(): app container=$toastContainerView toastRoot=$toastRootView")

            // Alignment runs before the side margins are set. Any bottom margin added for the
            // navigation bar survives, because the code below edits the same layout params object.
            makeToastAlignBottom(toastRootView, toastContainerView)

            val layoutParams = toastRootView.layoutParams as ViewGroup.MarginLayoutParams

            // DEFAULT_BOTTOM_MARGIN_DP converted to pixels doubles as the side inset, giving the
            // same gap on the left and right as below.
            layoutParams.leftMargin = builder.view.context.toPixels(DEFAULT_BOTTOM_MARGIN_DP.toFloat())
            layoutParams.rightMargin = builder.view.context.toPixels(DEFAULT_BOTTOM_MARGIN_DP.toFloat())

            toastRootView.layoutParams = layoutParams

            // Text view config:
            val messageView = builder.view.findViewById<TextView>(R.id.toast_message)
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            val actionView = builder.view.findViewById<TextView>(R.id.toast_button)
            val textLength = actionView.text?.length ?: 0
            // Color is applied only when the action view shows text, so an empty button view keeps
            // its default color.
            if (textLength != 0) {
                actionView.setTextColor(actionViewColor)
            }
        } else {
            // Not attached yet: decorate once it is attached
            builder.view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removing the listener first makes the decoration run only once, even if the
                    // view is later detached and attached again.
                    v.removeOnAttachStateChangeListener(this) // remove self

                    // These are the same steps as the attached branch, deferred until the view has
                    // a parent chain to read.
                    val toastContainerView = builder.view.parent.parent as View
                    val toastRootView = builder.view.parent as View

                    Log.d(
                        TAG,
                        "showWithDecoration(): app container=$toastContainerView toastRoot=$toastRootView",
                    )

                    makeToastAlignBottom(toastRootView, toastContainerView)

                    val layoutParams = toastRootView.layoutParams as ViewGroup.MarginLayoutParams

                    layoutParams.leftMargin = builder.view.context.toPixels(DEFAULT_BOTTOM_MARGIN_DP.toFloat())
                    layoutParams.rightMargin = builder.view.context.toPixels(DEFAULT_BOTTOM_MARGIN_DP.toFloat())

                    toastRootView.layoutParams = layoutParams

                    // Text view config:
                    val messageView = builder.view.findViewById<TextView>(R.id.toast_message)
                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

                    val actionView = builder.view.findViewById<TextView>(R.id.toast_button)
                    val textLength = actionView.text?.length ?: 0
                    if (textLength != 0) {
                        actionView.setTextColor(actionViewColor)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // do nothing
                }
            })
        }
    }

    fun onActivityPaused(activity: Activity) {
        try {
            // Detaches toasts from the pausing activity. A NullPointerException thrown during the
            // detach is ignored so the pause continues.
            FujiSuperToast.getInstance().detachToastsFromActivity(activity)
        } catch (e: NullPointerException) {
            // ignored
        }
    }

    fun onActivityResumed(activity: Activity) {
        // On resume, a ToastHost gets the container found from its anchor view; any other activity
        // is attached without a container argument.
        if (activity is ToastHost) {
            FujiSuperToast.getInstance().attachToastsToActivity(
                activity,
                false,
                getSuitableContainer(activity.anchorView),
            )
        } else {
            FujiSuperToast.getInstance().attachToastsToActivity(
                activity,
                false,
            )
        }
    }

    /**
     * Forcibly dismiss toast immediately
     */
    fun dismissMessage() {
        // This is the same dismiss call that showWithDecoration makes before showing each new
        // toast.
        FujiSuperToast.getInstance().dismiss()
    }

    /**
     * Provide default error message matching with network connection status
     */
    fun getDefaultErrorMessage(context: Context?): String {
        // A null context returns an empty string without any resource lookup.
        context ?: return ""

        // Picks the server-error text when ConnectivityUtils reports a connection, and the
        // no-network text otherwise.
        return context.getString(
            if (ConnectivityUtils.isConnected()) {
                R.string.common_error_server_go_wrong
            } else {
                R.string.common_error_device_no_network
            },
        )
    }

    fun isContainerSupported(container: ViewGroup?): Boolean {
        // Null counts as supported, so getSuitableContainer stops once it walks past the top of
        // the view tree.
        if (container == null) {
            return true
        }
        val supportedClass = arrayListOf(
            FrameLayout::class.java,
            ConstraintLayout::class.java,
            RelativeLayout::class.java,
        )
        // isInstance also accepts subclasses of the three layouts; for example, MotionLayout
        // passes as a ConstraintLayout.
        return supportedClass.any { it.isInstance(container) }
    }
}
