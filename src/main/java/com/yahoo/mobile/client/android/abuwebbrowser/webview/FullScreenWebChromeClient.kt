/*
 * Shows a WebView's custom view, such as a fullscreen video, inside a fullscreen dialog fragment
 * and restores the activity's orientation afterward. It also keeps a pending geolocation
 * permission request until the host reports the answer. onShowCustomView stores the view, exposed
 * through fullScreenView, shows the dialog and records the orientation. onHideCustomView clears
 * the view, dismisses the dialog and sets the orientation back. After destroy, the show and hide
 * handlers do little beyond their super calls.
 */
package com.yahoo.mobile.client.android.abuwebbrowser.webview

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.fragment.app.FragmentActivity
import com.yahoo.mobile.client.android.abu.common.dialogfragment.YFullscreenDialogFragment
import com.yahoo.mobile.client.share.logging.Log

/**
 * A WebChromeClient that has the fullscreen feature for video playing
 */
open class FullScreenWebChromeClient(
    host: FragmentActivity,
    @DrawableRes
    var loadingDrawableResId: Int = 0,
) : WebChromeClient(), YFullscreenDialogFragment.Callback {
    companion object {
        private const val TAG = "FullScreenWebChromeClient"
    }

    private var fullScreen: View? = null
    /**
     * Nullable so that destroy can release the host; each method that uses it returns early when
     * it is null.
     */
    private var activity: FragmentActivity? = host
    /**
     * Holds a Configuration.ORIENTATION_* value, not an ActivityInfo constant; onHideCustomView
     * converts it. The initial 0 maps to unspecified.
     */
    private var originalOrientation: Int = 0
    private var dialogFragment: YFullscreenDialogFragment?
    private var locationRequestCallback: Pair<String, GeolocationPermissions.Callback>? = null

    override val fullScreenView: View? get() = fullScreen
    override val fullScreenDialogBackgroundColor: Int? get() = Color.BLACK

    init {
        // Registers this client as the dialog's callback, whose fullScreenView and background
        // colour members it implements.
        dialogFragment = YFullscreenDialogFragment().apply {
            callback = this@FullScreenWebChromeClient
        }
    }

    /**
     * Clears the callback before dismissing so the dialog no longer refers back to this client.
     * Dismissal is tried only while its dialog is showing, and an IllegalStateException is
     * ignored.
     */
    fun destroy() {
        activity = null
        fullScreen = null
        locationRequestCallback = null
        if (dialogFragment != null) {
            dialogFragment?.callback = null
            dialogFragment?.let {
                if (it.dialog != null && it.dialog!!.isShowing) {
                    try {
                        it.dismissAllowingStateLoss()
                    } catch (e: IllegalStateException) {
                    }
                }
            }
            dialogFragment = null
        }
    }

    /**
     * Null when no geolocation prompt is waiting for an answer.
     */
    val originOfGeolocationPermissionRequest: String?
        get() = locationRequestCallback?.first

    /**
     * Answers the pending request at most once. The stored callback gets the stored origin, and
     * the pending request is then cleared, so a repeated call does nothing.
     */
    fun geoLocationPermissionsRequestResult(
    granted: Boolean,
    retain: Boolean,
) {
    Log.d(TAG, "geoLocationPermissionsRequestResult locationRequestCallback = $locationRequestCallback")
    if (locationRequestCallback == null) return
    val origin = locationRequestCallback!!.first
    val callback = locationRequestCallback!!.second

    Log.d(TAG, "geoLocationPermissionsRequestResult origin = $origin, granted =$granted, retain =$retain")
    callback.invoke(origin, granted, retain)
    locationRequestCallback = null
}

override fun getDefaultVideoPoster(): Bitmap? {
    activity ?: return null

    // A resource id of 0 means no custom poster. A drawable that cannot become a bitmap also falls
    // back to the default.
    val loaderId = loadingDrawableResId.takeIf { it != 0 }

    val loader =
        loaderId?.let { AppCompatResources.getDrawable(activity!!, it)?.toBitmapOrNull() }
    return loader ?: super.getDefaultVideoPoster()
}

override fun onGeolocationPermissionsShowPrompt(
    origin: String?,
    callback: GeolocationPermissions.Callback?,
) {
    super.onGeolocationPermissionsShowPrompt(origin, callback)
    // A newer prompt replaces an unanswered older one without invoking the older callback.
    if (origin != null && callback != null) {
        locationRequestCallback = Pair(origin, callback)
    }
}

override fun onHideCustomView() {
    super.onHideCustomView()
    // Cleared before the early return, so the view is dropped even after destroy.
    fullScreen = null
    if (activity == null || dialogFragment == null) return

    try {
        dialogFragment!!.dismissAllowingStateLoss()
    } catch (e: IllegalStateException) {
        // ignore
    }

    // For example, portrait before fullscreen locks portrait and landscape locks landscape; any
    // other value leaves the orientation unspecified.
    activity!!.requestedOrientation =
        when (originalOrientation) {
            Configuration.ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Configuration.ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
}

override fun onShowCustomView(
    view: View?,
    callback: CustomViewCallback?,
) {
    super.onShowCustomView(view, callback)
    if (activity == null || dialogFragment == null) return

    fullScreen = view
    // A failed showNow is ignored, yet the orientation is still recorded and unlocked below.
    try {
        dialogFragment!!.showNow(activity!!.supportFragmentManager, "fullscreen")
    } catch (e: IllegalStateException) {
        // ignore
    }

    // Remember the current orientation and let the system choose one while in fullscreen
    originalOrientation = activity!!.resources.configuration.orientation
    activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}
}
