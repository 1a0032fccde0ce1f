/*
 * Shows a bottom-anchored floating notification dialog with an optional title, content, icon, left
 * background, up to two buttons and a close button. Callers configure it through the companion
 * Builder, whose setters write into one shared Bundle; build copies that Bundle into a new
 * fragment's arguments and hands over the pending button listeners. On view creation the fragment
 * reads those arguments to fill or hide each view and to place the window a percentage of the
 * screen height above the bottom. onStart and onStop then apply the background-interaction and
 * auto-dismiss flags.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.DialogFragment
import com.quatador.mobile.platform.phoenix.core.databinding.PhoenixFloatingNotificationDialogFragmentBinding
import kotlin.math.roundToInt

/**
 * Open so tests can subclass it; arguments must exist before the view is created, because the
 * getters below read them with a non-null assertion.
 */
@OpenForTesting
open class FloatingNotification : DialogFragment() {
    /**
     * View binding, non-null only between onCreateView and onDestroyView; reading binding outside
     * that window throws.
     */
    private var _binding: PhoenixFloatingNotificationDialogFragmentBinding? = null
    private val binding: PhoenixFloatingNotificationDialogFragmentBinding get() = _binding!!
    /**
     * No-op defaults, so a button with no supplied listener does nothing when clicked.
     */
    private var button1Listener: View.OnClickListener = View.OnClickListener {}
    private var button2Listener: View.OnClickListener = View.OnClickListener {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // A retained instance keeps its fields across configuration changes, so the click
        // listeners, which are not in the arguments Bundle, survive recreation.
        retainInstance = true
        context?.let {
            // A theme id of 0 means none was set, so the default Phoenix style is used; applyStyle
            // with force false only fills attributes the context theme does not already define.
            if (ThemeManager.getThemeResId() == 0) {
                it.theme.applyStyle(R.style.Theme_Phoenix_DayNight_Default, false)
            } else {
                it.theme.applyStyle(ThemeManager.getThemeResId(), false)
            }
        }
        // Not attached to the container here; DialogFragment places the returned root in its
        // dialog.
        _binding = PhoenixFloatingNotificationDialogFragmentBinding.inflate(inflater, container,
            false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so a retained fragment does not hold destroyed views.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Reads the flag stored in this instance's arguments.
        if (arguments?.getBoolean(BundleKey.SHOULD_ALLOW_INTERACTION_WITH_BACKGROUND) == true) {
            // Let touches outside the dialog reach the windows behind it.
            val window = dialog?.window
            val windowParams: WindowManager.LayoutParams = window!!.attributes
            // Zero dim keeps the content behind the notification fully visible.
            windowParams.dimAmount = 0.0f
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            // Writing the attributes back is what applies the dim change to the window.
            window.attributes = windowParams
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismissing on stop, for example when the app goes to the background, uses the state-loss
        // variant because onStop can follow onSaveInstanceState, where a plain dismiss would
        // throw.
        if (arguments?.getBoolean(BundleKey.SHOULD_ALLOW_AUTO_DISMISS) == true) {
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bottom gravity makes windowParams.y below an offset up from the bottom edge.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setBackgroundDrawable(context?.getDrawable(
            R.drawable.phoenix_floating_notification_dialog_background))
        val arguments = arguments
        // Missing button texts become null, and when both are empty the button row is hidden.
        val button1Text = if ((arguments == null)) null else arguments.getString(
            BundleKey.BUTTON_TEXT_1)
        val button2Text = if ((arguments == null)) null else arguments.getString(
            BundleKey.BUTTON_TEXT_2)
        // Bundle.getBoolean returns false for a missing key, so the close button is hidden unless
        // setShouldShowCloseButton(true) was called.
        val shouldShowCloseButton =
            (if ((arguments == null)) null else arguments.getBoolean(BundleKey.SHOULD_SHOW_CLOSE_BUTTON))!!
        dialog?.window?.attributes?.let { windowParams ->
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
            // Read from this fragment's arguments.
            var bottomOffsetRatio = arguments?.getInt(BundleKey.BOTTOM_OFFSET_RATIO, -1) ?: -1
            // -1 means no ratio was set, so fall back to the theme attribute
            if (bottomOffsetRatio == -1) {
                bottomOffsetRatio = ThemeAttributes.resolver.resolve(
                    R.attr.phoenixFloatingNotificationBottomOffsetRatio, context!!).data
            }
            // The offset is a percentage of the full screen height: a ratio of 10 on a
            // 2000-pixel-high display gives y = 10 / 100 * 2000 = 200 pixels above the bottom.
            windowParams.y = (bottomOffsetRatio.toFloat() / 100 *
                    Resources.getSystem().displayMetrics.heightPixels).roundToInt()
            dialog?.window?.attributes = windowParams
        }

        // A null or empty title or content hides its view; the text is still assigned below.
        if (TextUtils.isEmpty(getBundleArgument(BundleKey.TITLE))) {
            binding.phoenixFloatingNotificationTitle.visibility = View.GONE
        }
        if (TextUtils.isEmpty(getBundleArgument(BundleKey.CONTENT))) {
            binding.phoenixFloatingNotificationContent.visibility = View.GONE
        }
        //Set title, content
        binding.phoenixFloatingNotificationTitle.text = getBundleArgument(BundleKey.TITLE)
        binding.phoenixFloatingNotificationContent.text = getBundleArgument(BundleKey.CONTENT)


        //Set left background
        val leftBackgroundResId =
            getBundleArgument(BundleKey.LEFT_BACKGROUND, BUNDLE_VALUE_DEFAULT_INT)
        // 0 is the builder's default for an unset resource, so no background lookup happens then.
        if (leftBackgroundResId != 0) {
            try {
                // A resource id that cannot be found leaves the layout's background unchanged.
                binding.phoenixFloatingNotificationLeft.background = getDrawableByBundleKey(
                    BundleKey.LEFT_BACKGROUND)
            } catch (e: Resources.NotFoundException) { //Ignore
            }
        }
        //Set icon
        if (!TextUtils.isEmpty(getBundleArgument(BundleKey.ICON_URL, ""))) {
            val client = AccountNetworkAPI.getInstance(context!!).okHttpClient
            ImageLoader.loadImageIntoView(client, context,
                getBundleArgument(
                BundleKey.ICON_URL),
                binding.phoenixFloatingNotificationIcon)
        } else {
            val iconResId = getBundleArgument(BundleKey.ICON, BUNDLE_VALUE_DEFAULT_INT)
            if (iconResId != 0) {
                try {
                    // Goes through the open iconView so a subclass can redirect where the resource
                    // icon is drawn.
                    iconView.setImageDrawable(getDrawableByBundleKey(BundleKey.ICON))
                } catch (e: Resources.NotFoundException) { //Ignore
                }
            }
        }

        //Set and initialize buttons
        if (TextUtils.isEmpty(button1Text) && TextUtils.isEmpty(
                button2Text
            )
        ) {
            binding.phoenixFloatingNotificationButtonLinearLayout.visibility = View.GONE
        } else {
            val button1 = binding.phoenixFloatingNotificationButton1
            val button2 = binding.phoenixFloatingNotificationButton2
            button1.text = button1Text
            button2.text = button2Text
            // Listeners are read once here, so assigning onClickListener1 or onClickListener2
            // after the view exists does not change these buttons.
            button1.setOnClickListener(onClickListener1)
            button2.setOnClickListener(onClickListener2)
        }

        //Set close button
        if (shouldShowCloseButton) {
            // The close button only dismisses; it calls neither button listener.
            binding.phoenixFloatingNotificationCloseButton.setOnClickListener { v: View? -> dismiss() }
        } else {
            binding.phoenixFloatingNotificationCloseButton.visibility = View.GONE
        }
    }

    open val iconView: ImageView get() = binding.phoenixFloatingNotificationIcon

    /**
     * 1st button onclick listener that can be reset by other floating notification.
     */
    var onClickListener1: View.OnClickListener
        get() = button1Listener
        set(onClickListener) {
            button1Listener = onClickListener
        }

    /**
     * 2nd button onclick listener that can be reset by other floating notification.
     */
    var onClickListener2: View.OnClickListener
        get() = button2Listener
        set(onClickListener) {
            button2Listener = onClickListener
        }

    /**
     * The three argument helpers assert that arguments exist, so a fragment with no arguments
     * throws here during view creation.
     */
    private fun getBundleArgument(bundleKey: String, defaultValue: String?): String? {
        return arguments!!.getString(bundleKey, defaultValue)
    }

    private fun getBundleArgument(bundleKey: String, defaultValue: Int): Int {
        return arguments!!.getInt(bundleKey, defaultValue)
    }

    private fun getBundleArgument(bundleKey: String): String? {
        return getBundleArgument(bundleKey, null)
    }

    @VisibleForTesting
    fun getDrawableByBundleKey(bundleKey: String): Drawable? {
        val arguments = arguments!!
        return activity?.resources?.getDrawable(arguments.getInt(bundleKey))
    }

    private object BundleKey {
        // Key for notification title and content
        const val TITLE: String = "TitleKey"
        const val CONTENT: String = "ContentKey"

        // Key for button text
        const val BUTTON_TEXT_1: String = "ButtonTextKey1"
        const val BUTTON_TEXT_2: String = "ButtonTextKey2"

        // Key for left side icon and background. ICON_URL will override ICON if both exist
        const val LEFT_BACKGROUND: String = "LeftBackgroundKey"
        const val ICON_URL: String = "IconUrlKey"
        const val ICON: String = "IconKey"

        const val SHOULD_SHOW_CLOSE_BUTTON: String = "ShouldShowCLoseButton"

        // Whether the background stays interactive while the notification shows. Defaults to false
        const val SHOULD_ALLOW_INTERACTION_WITH_BACKGROUND: String =
            "ShouldAllowInteractionWithBackground"

        // Whether the notification is dismissed when it stops. Defaults to false
        const val SHOULD_ALLOW_AUTO_DISMISS: String = "ShouldAllowAutoDismiss"

        /**
         * Written on every build; -1 means unset and makes onViewCreated fall back to the theme
         * attribute.
         */
        const val BOTTOM_OFFSET_RATIO: String = "BottomOffsetRatio"


    }

    /**
     * A named companion, so calls read FloatingNotification.Builder.setTitleText(...); each setter
     * returns this same object, which lets calls chain into build.
     */
    companion object Builder {
        /**
         * Int default for resource keys; 0 is never a valid resource id, so it marks an unset one.
         */
        private const val BUNDLE_VALUE_DEFAULT_INT = 0
        /**
         * Builder state lives in the companion, so every value set here, but the button listeners,
         * carries over into all later builds until it is set again.
         */
        private val sharedArguments: Bundle = Bundle()
        /**
         * Listeners sit outside the Bundle, which cannot hold them, and are handed to one instance
         * per build.
         */
        private var defaultButton1Listener: View.OnClickListener = View.OnClickListener {}
        private var defaultButton2Listener: View.OnClickListener = View.OnClickListener {}
        private var allowInteractionWithBackground = false
        private var allowDismiss = false
        /**
         * -1 is the unset sentinel that onViewCreated replaces with the theme's ratio.
         */
        private var bottomOffsetRatio = -1

        fun build(): FloatingNotification {
            val floatingNotification: FloatingNotification = FloatingNotification()
            floatingNotification.onClickListener1 = defaultButton1Listener
            floatingNotification.onClickListener2 = defaultButton2Listener
            // The listeners go with the notification built, so the companion keeps no caller's
            // activity alive once it is gone.
            defaultButton1Listener = View.OnClickListener {}
            defaultButton2Listener = View.OnClickListener {}
            // The ratio is written here as well as in its setter, so every built Bundle holds it,
            // -1 included.
            sharedArguments.putInt(BundleKey.BOTTOM_OFFSET_RATIO, bottomOffsetRatio)
            // A copy, so later setter calls do not change the arguments of notifications already
            // built.
            floatingNotification.arguments = Bundle(sharedArguments)
            return floatingNotification
        }

        fun setTitleText(titleText: String): Builder {
            sharedArguments.putString(BundleKey.TITLE, titleText)
            return this
        }

        fun setButton1(buttonText1: String,
                       onClickListener: View.OnClickListener?): Builder {
            sharedArguments.putString(BundleKey.BUTTON_TEXT_1, buttonText1)
            //Keep the previous listener when none is given
            if (onClickListener != null) {
                defaultButton1Listener = onClickListener
            }
            return this
        }

        fun setButton2(buttonText2: String,
        onClickListener: View.OnClickListener?): Builder {
            sharedArguments.putString(BundleKey.BUTTON_TEXT_2, buttonText2)
            //Keep the previous listener when none is given
            if (onClickListener != null) {
                defaultButton2Listener = onClickListener
            }
            return this
        }

        fun setContentText(contentText: String): Builder {
            sharedArguments.putString(BundleKey.CONTENT, contentText)
            return this
        }

        fun setLeftBackgroundResource(leftBackgroundResourceId: Int): Builder {
            sharedArguments.putInt(BundleKey.LEFT_BACKGROUND, leftBackgroundResourceId)
            return this
        }

        /**
         * A null or empty URL makes onViewCreated fall back to the ICON resource.
         */
        fun setIconFromUrl(iconImageUrl: String?): Builder {
            sharedArguments.putString(BundleKey.ICON_URL, iconImageUrl)
            return this
        }

        /**
         * Ignored whenever a non-empty icon URL is also set.
         */
        fun setIconResource(iconResourceId: Int): Builder {
            sharedArguments.putInt(BundleKey.ICON, iconResourceId)
            return this
        }

        fun setShouldShowCloseButton(shouldShowCloseButton: Boolean): Builder {
            sharedArguments.putBoolean(
                BundleKey.SHOULD_SHOW_CLOSE_BUTTON, shouldShowCloseButton)
            return this
        }

        fun setAllowInteractionWithBackground(
            allow: Boolean): Builder {
            // onStart reads this flag to drop dimming and pass outside touches through.
            sharedArguments.putBoolean(
                BundleKey.SHOULD_ALLOW_INTERACTION_WITH_BACKGROUND,
                allow)
            Builder.allowInteractionWithBackground = allow
            return this
        }

        fun setAllowDismiss(allowDismiss: Boolean): Builder {
            // onStop reads this flag and dismisses the notification when it stops.
            sharedArguments.putBoolean(BundleKey.SHOULD_ALLOW_AUTO_DISMISS, allowDismiss)
            Builder.allowDismiss = allowDismiss
            return this
        }

        /**
         * Allows you to set the bottom offset ratio of the bubble. This value should be between 0 and 100.
         * If unset, this value defaults to setting within the attrs file
         */
        fun setBottomOffsetRatio(bottomOffsetRatio: Int): Builder {
            // Values are not clamped; passing -1 restores the theme fallback, and the value stays
            // in effect for later builds.
            sharedArguments.putInt(BundleKey.BOTTOM_OFFSET_RATIO, bottomOffsetRatio)
            Builder.bottomOffsetRatio = bottomOffsetRatio
            return this
        }
    }
}
