/*
 * Shows a notification upsell (title, body, bell icon and a call-to-action button) as a module
 * view, or instead a caller-supplied layout when the config names one. `createView` builds the
 * view, keeps the listeners as weak references and calls `bindView`; if the data is not a
 * `NotificationUpsellModuleConfig`, it hides the view instead. `bindView` and `refreshView` pass
 * the `Upsell` to `bindUpsellContent` and `setCtaButtonState`. A button click logs tracking,
 * switches the button to its subscribed state and forwards an event to the action listener.
 * `currentUpsell`, `ctaTracked` and `trackingParamsBuilder` are shared between binding and the
 * click handler.
 */
package com.valsatec.article.ui.module.upsell

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.valsatec.android.module.modulesdk.config.ModuleViewConfig
import com.valsatec.android.module.modulesdk.interfaces.IModuleView
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewActionListener
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewLoadListener
import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingParamsBuilder
import com.valsatec.article.ui.config.NotificationUpsellModuleConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkUpsellModuleViewBinding
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import java.lang.ref.WeakReference

/**
 * LinearLayout showing a notification upsell, exposed as an [IModuleView].
 */
internal class NotificationUpsellModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    config: NotificationUpsellModuleConfig? = null
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), IModuleView {

    /**
     * Weak, so the view does not keep the listener alive; `get()` may return null, which is why
     * every call site uses `?.`.
     */
    private var loadListenerRef: WeakReference<IModuleViewLoadListener>? = null
    /**
     * The wrapped type is nullable because `bindView` wraps whatever listener it gets, null
     * included.
     */
    private var actionListenerRef: WeakReference<IModuleViewActionListener?>? = null
    /**
     * Last upsell shown; the click handler reads it for the tracking id and the event data.
     */
    private var currentUpsell: NotificationUpsellModuleConfig.Upsell? = null
    /**
     * Stays null when a custom layout was inflated.
     */
    private var viewBinding: ArticleUiSdkUpsellModuleViewBinding? = null
    /**
     * When true, `bindView` and `refreshView` skip all binding, since `viewBinding` is null.
     */
    private var customLayoutInflated = false
    /**
     * Set on click before tracking is logged; `setCtaButtonState` clears it once the subscribed
     * state is drawn, so it stays true only when no upsell was bound.
     */
    private var ctaTracked = false
    private var trackingParamsBuilder: ModuleTrackingParamsBuilder? = null

    /**
     * Throws if `viewBinding` is null, so callers must first rule out `customLayoutInflated`.
     */
    private val binding get() = viewBinding!!

    init {
        // If a customized upsell view ID is provided, inflate it here at the outset.
        if (config?.upsellViewId != null) {
            // Attached as a child of this layout; no click handling is wired for a custom layout.
            LayoutInflater.from(context).inflate(config.upsellViewId, this, true)
            customLayoutInflated = true
        } else {
            viewBinding = ArticleUiSdkUpsellModuleViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
                upsellModuleViewCtaButton.setOnClickListener {
                    if (!ctaTracked) {
                        ctaTracked = true
                        // Null when no tracking builder was supplied.
                        val map = trackingParamsBuilder?.build()
                        val context = currentUpsell?.id ?: ""
                        ArticleTrackingUtils.logArticleNotificationPermissionChanged(context, map)
                    }

                    // With `ctaTracked` now true, this always takes the subscribed branch and
                    // stores a copy with `isSubscribedTo = true`.
                    currentUpsell?.let(::setCtaButtonState)
                    // Runs after the state change, so `eventData` is already that subscribed copy.
                    actionListenerRef?.get()?.onModuleEvent(
                        NotificationUpsellModuleEventInfo(
                            subEvent = "notificationUpsellModuleButtonCtaEvent",
                            eventData = currentUpsell,
                            context = it.context
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Factory function
         *
         * @param context Android [Context]
         * @param data Data object associated with this view
         * @param viewConfig View config containing view specific properties
         * @param viewLoadListener Listener for view lifecycle events
         * @param viewActionListener Listener for action events fired from this view
         * @param additionalTrackingParamsBuilder Builder for additional tracking params
         * @return Implementation of [IModuleView]
         */
        internal fun createView(
            context: Context,
            data: Any?,
            viewConfig: ModuleViewConfig,
            viewLoadListener: IModuleViewLoadListener? = null,
            viewActionListener: IModuleViewActionListener? = null,
            additionalTrackingParamsBuilder: ModuleTrackingParamsBuilder? = null
        ): IModuleView {
            // Any other data type becomes null here and leads to the hidden-view branch below.
            val upsellModuleConfig = data as? NotificationUpsellModuleConfig
            return NotificationUpsellModuleView(
                context = context,
                config = upsellModuleConfig
            ).apply {
                viewLoadListener?.let {
                    loadListenerRef = WeakReference(it)
                }
                viewActionListener?.let {
                    actionListenerRef = WeakReference(it)
                }

                // `bindView` receives the listeners again and re-stores the action listener, even
                // when it is null.
                if (upsellModuleConfig != null) {
                    bindView(
                        upsellModuleConfig,
                        viewConfig = viewConfig,
                        viewLoadListener = viewLoadListener,
                        viewActionListener = viewActionListener,
                        additionalTrackingParamsBuilder = additionalTrackingParamsBuilder
                    )
                } else {
                    // Hidden without any load-listener callback.
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Subscribed (or just clicked): the message and check mark are shown and the button fades to
     * alpha 0 but stays `VISIBLE`, keeping its space. Otherwise, the message and check mark are
     * hidden and the button shows `ctaText` and fades in.
     */
    private fun setCtaButtonState(upsellData: NotificationUpsellModuleConfig.Upsell) = with(binding) {
        if (upsellData.isSubscribedTo || ctaTracked) {
            upsellModuleSubscribeMessage.run {
                visibility = View.VISIBLE
                text = upsellData.subscriptionMessage
            }
            upsellModuleCheckMark.visibility = View.VISIBLE
            upsellModuleViewCtaButton.run {
                alpha = 1f
                visibility = View.VISIBLE
                // Zero duration, yet clickability only changes when the animator's end callback
                // runs.
                animate()
                    .alpha(0f)
                    .setDuration(0)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            isClickable = false
                        }
                    })
            }
            if (ctaTracked) { // We have been notified of a permission change post click.
                ctaTracked = false
            }

            // Later clicks and events see the upsell as subscribed.
            currentUpsell = upsellData.copy(isSubscribedTo = true)
        } else {
            upsellModuleSubscribeMessage.visibility = View.GONE
            upsellModuleCheckMark.visibility = View.GONE
            upsellModuleViewCtaButton.run {
                text = upsellData.ctaText
                alpha = 0f
                visibility = View.VISIBLE
                animate()
                    .alpha(1f)
                    .setDuration(0)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            isClickable = true
                        }
                    })
            }
        }
    }

    private fun bindUpsellContent(upsell: NotificationUpsellModuleConfig.Upsell) = with(binding) {
        upsellModuleViewTitle.text = upsell.title
        upsellModuleViewBody.text = upsell.body

        // A null image keeps whatever icon the layout already shows.
        upsell.imageResource?.let { upsellModuleViewBellIcon.setImageResource(it) }
    }

    override fun bindView(
        data: Any,
        viewConfig: ModuleViewConfig?,
        viewLoadListener: IModuleViewLoadListener?,
        viewActionListener: IModuleViewActionListener?,
        additionalTrackingParamsBuilder: ModuleTrackingParamsBuilder?
    ) {
        // Stored even when the data turns out to be invalid.
        trackingParamsBuilder = additionalTrackingParamsBuilder
        (data as? NotificationUpsellModuleConfig)?.let { upsellModuleConfig ->
            if (upsellModuleConfig.upsellData != null && !customLayoutInflated) {
                viewLoadListener?.let {
                    loadListenerRef = WeakReference(viewLoadListener)
                }

                // Unlike `setViewActionListener`, this replaces the stored listener even with a
                // null one.
                actionListenerRef = WeakReference(viewActionListener) // may be null

                val upsell = upsellModuleConfig.upsellData

                setCtaButtonState(upsell)
                bindUpsellContent(upsell)

                currentUpsell = upsell
                // Only a successful bind reports ready.
                loadListenerRef?.get()?.onViewReady(moduleType)
            } else if (upsellModuleConfig.upsellData == null && !customLayoutInflated) {
                // Error 701: default layout, but no upsell data to show.
                loadListenerRef?.get()?.onViewLoadError(
                    moduleType = moduleType,
                    errorCode = 701,
                    errorMsg = "No upsell data/viewId available"
                )
            } else {
                // A custom upsell layout was inflated; there is nothing to bind.
                Unit
            }
        } ?: loadListenerRef?.get()?.onViewLoadError(
            moduleType = moduleType,
            errorCode = 700,
            errorMsg = "RubixUpsellModuleView bindView() failed"
        )
    }

    /**
     * Sends no load-listener callbacks; a config without `upsellData` leaves the view unchanged.
     */
    override fun refreshView(
        context: String,
        data: Any?,
        viewConfig: ModuleViewConfig?
    ) {
        if (data is NotificationUpsellModuleConfig && !customLayoutInflated) {
            // Unlike `bindView`, `currentUpsell` is set before `setCtaButtonState`, so a
            // subscribed copy stored there survives.
            data.upsellData?.let { upsell ->
                currentUpsell = upsell
                bindUpsellContent(upsell)
                setCtaButtonState(upsell)
            }
        }
    }

    /**
     * A null argument keeps the existing listener rather than clearing it.
     */
    override fun setViewActionListener(viewActionListener: IModuleViewActionListener?) {
        viewActionListener?.let {
            actionListenerRef = WeakReference(it)
        }
    }

    /**
     * As above, null is ignored.
     */
    override fun setViewLoadListener(viewLoadListener: IModuleViewLoadListener?) {
        viewLoadListener?.let {
            loadListenerRef = WeakReference(it)
        }
    }

    override fun getView(): View = this

    /**
     * Constant passed to every load-listener callback.
     */
    override val moduleType: String
        get() = "MODULE_TYPE_NOTIFICATION"
}
