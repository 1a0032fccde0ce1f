/*
 * Opens the replies to one message as a bottom sheet over a dimmed background. start() builds
 * reply-mode CanvassParams, stores them in the Canvass cache and puts only the returned key into
 * the Intent; onCreate reads that key back and hands it to a StreamFragment. onCreate also tints
 * the back icon, sets up the bottom sheet, slides the sheet in and fades in the dim layer. Every
 * exit path (back press, tapping the dim area or back icon, dragging the sheet to hidden) calls
 * finish() with overridePendingTransition(0, 0), so no default window exit animation is shown.
 */
package com.yahoo.canvass.stream.ui.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat

import com.quatador.mobile.platform.phoenix.core.ScreenActionClickListener
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.data.service.CanvassInjector
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.ui.view.enums.ScreenName
import com.yahoo.canvass.stream.ui.view.fragment.StreamFragment
import com.yahoo.canvass.stream.ui.view.widget.CanvassBottomSheetBehavior
import com.yahoo.canvass.stream.utils.ThemeUtils

/**
 * Activity that shows the replies to a message in a [StreamFragment] inside a bottom sheet
 */
class ReplyActivity : BaseActivity() {
    /**
     * Dim layer whose alpha fades to FADE_IN_ALPHA on open and then tracks the sheet's slide
     * offset.
     */
    private lateinit var canvassDimBackground: View
    private lateinit var dismissImageView: View
    private lateinit var canvassBottomSheetContainer: View
    private lateinit var canvassStreamFragmentContainer: View

    companion object {
        private const val FADE_IN_ALPHA = 0.5f
        /**
         * Starts this activity for replies to message; the reply fields are set on the value
         * returned by CanvassParams.clone, not on canvassParams directly.
         */
        fun start(
            context: Context,
            canvassParams: CanvassParams,
            message: Message
        ) {
            val intent = Intent(context, ReplyActivity::class.java)

            val params = CanvassParams.clone(canvassParams)
            params.replyToMessage = message
            params.enableEditMode = true
            // isBlank also matches empty or whitespace-only ids, so the message's contextId is
            // used in those cases too.
            if (params.contextId.isBlank()) {
                params.contextId = message.contextId
            }
            params.screenName =  ScreenName.REPLIES

            // The params travel through the cache rather than the Intent; the "canvass_cache_key"
            // extra name must match the one read in onCreate.
            val cacheKey = CanvassInjector.getDaggerStreamComponent().canvassCache().put(params)
            intent.putExtra("canvass_cache_key", cacheKey)
            context.startActivity(intent)
        }
    }

    /**
     * Plays the slide-out on the sheet and finishes only when it ends, so the activity stays alive
     * until the animation has run.
     */
    fun dismiss() {
        val animation = AnimationUtils.loadAnimation(this@ReplyActivity, R.anim.canvass_bottom_sheet_slide_out_right)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                finish()
                overridePendingTransition(0, 0)
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
        canvassBottomSheetContainer.startAnimation(animation)
    }
    /**
     * super is not called, so back press does not finish at once; dismiss() finishes after its
     * animation.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Suppresses the window enter transition, since the sheet runs its own slide-in below.
        overridePendingTransition(0, 0)
        setContentView(R.layout.canvass_activity_reply)

        canvassDimBackground = findViewById(R.id.canvass_dim_background)
        dismissImageView = findViewById(R.id.dismiss_image_view)
        canvassBottomSheetContainer = findViewById(R.id.canvass_bottom_sheet_container)
        canvassStreamFragmentContainer = findViewById(R.id.canvass_stream_fragment_container)

        // The icon is white in night mode and black otherwise; SRC_IN keeps the drawable's shape
        // and replaces its color.
        val colorId = if (ThemeUtils.isNightMode(this)) android.R.color.white else android.R.color.black
        val themeColor = ContextCompat.getColor(this, colorId)

        // Setup back icon
        val dismissDrawable = ContextCompat.getDrawable(this, R.drawable.canvass_ic_back)
        dismissDrawable?.colorFilter = PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN)
        dismissImageView.background = dismissDrawable

        dismissImageView.setOnClickListener (ScreenActionClickListener(
            this,
            2
        ))

        // When the fragment manager restores a StreamFragment on recreation, no second one is
        // added.
        val fragment = supportFragmentManager.findFragmentById(R.id.canvass_stream_fragment_container)
        if (fragment !is StreamFragment) {
            // Key written by start(); it is passed to StreamFragment.newInstance unchanged.
            val cacheKey = intent.getStringExtra("canvass_cache_key")
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.canvass_stream_fragment_container, StreamFragment.newInstance(cacheKey))
                .commit()
        }

        // Peek height is the full display height in pixels, e.g. 2340 on a 2340-pixel-tall screen.
        val peekHeight = resources.displayMetrics.heightPixels

        val bottomSheetBehavior = CanvassBottomSheetBehavior.from(canvassBottomSheetContainer)
        bottomSheetBehavior.peekHeight = peekHeight
        // Must be hideable so a drag down can reach STATE_HIDDEN, the only state handled below.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.setBottomSheetCallback(object : CanvassBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    CanvassBottomSheetBehavior.STATE_HIDDEN -> {
                        finish()
                        overridePendingTransition(0, 0)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Alpha follows the slide offset directly, replacing the value set by the fade-in.
                canvassDimBackground.alpha = slideOffset
            }
        })

        // Start bottom sheet slide in right animation
        canvassStreamFragmentContainer.visibility = View.INVISIBLE
        var animation = AnimationUtils.loadAnimation(this, R.anim.canvass_bottom_sheet_slide_in_right)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                canvassStreamFragmentContainer.visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
        canvassBottomSheetContainer.startAnimation(animation)

        // Start dim background in animation
        canvassDimBackground.animate().alpha(FADE_IN_ALPHA).setDuration(resources.getInteger(R.integer.canvass_bottom_sheet_slide_in_right_time).toLong())

        // Action 0 makes a tap on the dim area call dismiss().
        canvassDimBackground.setOnClickListener(ViewActionListener(
            this,
            0
        ))

        // Replaces the listener set earlier on this view, so a tap on the back icon runs dismiss()
        // through action 0.
        dismissImageView.setOnClickListener(ViewDispatchListener(
            this,
            0
        ))
    }
}
