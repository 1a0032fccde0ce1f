/*
 * Builds the popup card. It inflates the layout, caps the card height, wires the positive button
 * to open the smart link, and gives each close target a DispatchClickListener. It then loads the
 * main image and shows a shadow over the image scroll area only when that area can scroll. Closing
 * depends on the host activity implementing Callback; otherwise onCloseClicked does nothing. The
 * shadow and imageContainer fields are assigned in onCreateView before any posted shadow check
 * runs.
 */
package com.yahoo.mobile.client.android.newsabu.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.yahoo.canvass.widget.carousel.ui.view.views.DispatchClickListener
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.utils.getDisplayHeightPixels
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.newsabu.R

class SuperAppPopupDialogFragment : DialogFragment() {

    /**
     * Implemented by the host activity; onCloseClicked reaches it through a cast of the fragment's
     * activity.
     */
    interface Callback {
        fun dismiss()
    }
    
    /**
     * Both lateinit fields are set in onCreateView and read by updateShadowState, so that method
     * must not run before the view is created.
     */
    private lateinit var shadow: View
    private lateinit var imageContainer: ScrollView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dialog_superapp, container, false)
        
        // Caps the card height to 78% of the display height.
        view.findViewById<ConstraintLayout>(R.id.root_container).let { rootContainer ->
            val constraintSet = ConstraintSet()
            // With no context the constraint is skipped and the card has no maximum height.
            // Example: a 2000 px display gives a 1560 px cap (2000 × 0.78).
            context?.let {
                // Cloning first copies the existing constraints, so applyTo changes only the
                // card's maximum height.
                constraintSet.clone(rootContainer)
                constraintSet.constrainMaxHeight(R.id.card_container, (getDisplayHeightPixels(it) * 0.78f).toInt())
                constraintSet.applyTo(rootContainer)
            }
        }

        // Routed through the companion handler, which takes this fragment as its first argument.
        view.findViewById<TextView>(R.id.positive_button).setOnClickListener { onPositiveButtonClicked(this, it) }

        shadow = view.findViewById(R.id.image_container_shadow)

        // post waits until after layout, so canScrollVertically sees the measured content. This
        // first check looks only downward and finds the same shadow view by id again.
        imageContainer = view.findViewById<ScrollView>(R.id.image_container).also {
            it.post {
                view.findViewById<View>(R.id.image_container_shadow).visibility =
                    if (it.canScrollVertically(1)) View.VISIBLE else View.GONE
            }
        }

        listOf(R.id.root_container, R.id.close_area, R.id.close_icon).forEach {
            // The root container, close area and close icon each get a listener built the same
            // way, so a tap on any of them is handled alike.
            view.findViewById<View>(it).setOnClickListener(DispatchClickListener(this, 3))
        }

        view.findViewById<ImageView>(R.id.image_main).let { imageMain ->
            ContextCompat.getDrawable(imageMain.context, R.drawable.img_dialog_superapp_download)?.let { imageRes ->
                ImageLoader.load(imageRes)
                    .fitCenter()
                    .into(imageMain)

                // After a 100 ms delay, the shadow is rechecked in both directions because the
                // loaded image can change the content height.
                imageMain.postDelayed({
                    updateShadowState()
                }, 100)
            }
        }

        // Changes the host activity's window, not a dialog window, since the fragment is embedded
        // in the activity.
        activity?.window?.setBackgroundDrawableResource(R.drawable.bg_dialog_superapp_download)

        return view
    }

    companion object {
        /** Closes the popup through the host activity. */
        @JvmStatic
        fun onCloseClicked(fragment: SuperAppPopupDialogFragment, @Suppress("UNUSED_PARAMETER") view: View) {
            (fragment.activity as? Callback)?.dismiss()
        }

        /** The positive button opens the app's smart link. */
        @JvmStatic
        fun onPositiveButtonClicked(fragment: SuperAppPopupDialogFragment, @Suppress("UNUSED_PARAMETER") view: View) {
            // When the fragment has no context nothing happens, and the popup is not closed by
            // this click in either case.
            fragment.context?.let { CommonModule.app.handleDeepLink(it, SuperAppPopupDialogActivity.yahooAppSmartLink) }
        }
    }

    /**
     * Visible when the image area can scroll up or down; for example, content scrolled to the
     * bottom still shows the shadow because upward scroll is possible.
     */
    private fun updateShadowState() {
        if (imageContainer.canScrollVertically(1) || imageContainer.canScrollVertically(-1)) {
            shadow.visibility = View.VISIBLE
        } else {
            shadow.visibility = View.GONE
        }
    }
}
