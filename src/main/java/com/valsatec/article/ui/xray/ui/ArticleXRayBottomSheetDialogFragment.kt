/*
 * Shows an X-Ray bottom sheet built from parcelled arguments, and logs tracking events when it
 * opens and when it is dismissed. Story and link clicks are forwarded to the action listener held
 * by ArticleUIController. The selected entity id survives recreation: it is read back from the
 * live dialog in onDestroyView and onSaveInstanceState, stored in the saved bundle, and preferred
 * over the argument value in onCreateDialog. While the sheet is resumed, the parent fragment's
 * onPause is called directly, and onDismiss calls its onResume.
 */
package com.valsatec.article.ui.xray.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.ActivityUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import kotlinx.parcelize.Parcelize

/**
 * Article XRay DialogFragment
 *
 * Use [ArticleXRayBottomSheetDialogFragment.show] to display it
 */
internal class ArticleXRayBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Keys for the arguments bundle and the saved-state bundle.
         */
        private const val PARCEL_DATA = "PARCEL_DATA"
        private const val ACTIVE_ENTITY_ID = "ACTIVE_ENTITY_ID"

        /**
         * Show ArticleXRayBottomSheetDialogFragment
         */
        fun show(fragmentManager: FragmentManager, parcelData: ParcelData) {
            // Data travels in arguments rather than constructor fields, so a fragment recreated by
            // the FragmentManager still finds it in onCreateDialog.
            ArticleXRayBottomSheetDialogFragment().apply {
                arguments = bundleOf(PARCEL_DATA to parcelData)
            }.show(fragmentManager, "ArticleXRayBottomSheetDialogFragment")
        }
    }

    /**
     * Copied in onCreateDialog so onDismiss can log with it without reading the arguments again.
     */
    private var trackingParams: Map<String, String> = emptyMap()
    /**
     * Blank means no entity chosen yet, which makes onCreateDialog fall back to the argument
     * value.
     */
    private var activeEntityId: String = ""

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (dialog as? ArticleXRayBottomSheetDialog)?.onConfigurationChanged(newConfig)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no parcel in the arguments, the default ParcelData is used, giving an empty embed
        // url and the uuid "INVALID_UUID".
        val parcelData = requireArguments().getParcelable<ParcelData>(PARCEL_DATA) ?: ParcelData()
        trackingParams = parcelData.trackingParams
        // Saved state is checked first. A saved "" stays blank, so the argument's activeEntityId
        // is used; a saved "e7" is kept and the argument is ignored.
        if (savedInstanceState != null) {
            activeEntityId = savedInstanceState.getString(ACTIVE_ENTITY_ID, "")
        }
        if (activeEntityId.isBlank()) {
            activeEntityId = parcelData.activeEntityId
        }
        // Runs on every dialog creation, including recreation after a configuration change.
        ArticleTrackingUtils.logXRayPillDetailView(parcelData.trackingParams)
        return ArticleXRayBottomSheetDialog(
            context = requireContext(),
            embedUrl = parcelData.embedUrl,
            activeEntityId = activeEntityId,
            onRecirculationStoriesClicked = { index, uuids ->
                if (ArticleUIController.articleActionListenerRef.get() != null) {
                    // The listener is only called when the reference holds one; otherwise the
                    // click is dropped.
                    ArticleUIController.articleActionListenerRef.get()?.onRecirculationStoryClick(
                        position = index,
                        uuids = uuids,
                        context = requireContext(),
                        trackingParams = parcelData.trackingParams
                    )
                }
            },
            onLinkClicked = { link, isXRayMerchandising ->
                if (ArticleUIController.articleActionListenerRef.get() == null) {
                    // With no listener the link counts as not handled, and false goes back to the
                    // dialog.
                    false
                } else {
                    // The first attempt passes isXRayMerchandising as isValidArticleUrl; a null
                    // result counts as not handled.
                    val handled = ArticleUIController.articleActionListenerRef.get()?.onArticleLinkClick(
                        url = link,
                        content = ArticleContent.Builder().uuid(parcelData.uuid).type(parcelData.type).build(),
                        context = requireContext(),
                        trackingParams = parcelData.trackingParams,
                        isValidArticleUrl = isXRayMerchandising
                    ) ?: false
                    // fall back to the plain link click handler when the first one did not handle it
                    handled || (ArticleUIController.articleActionListenerRef.get()?.onArticleLinkClick(
                        url = link,
                        content = ArticleContent.Builder().uuid(parcelData.uuid).type(parcelData.type).build(),
                        context = requireContext(),
                        trackingParams = parcelData.trackingParams
                    ) ?: false)
                }
            },
            entityIdToNameMap = parcelData.entityIdToNameMap
        )
    }

    override fun onDestroyView() {
        (dialog as? ArticleXRayBottomSheetDialog)?.let {
            // Takes the entity the user is on before the view goes away, so a recreated dialog
            // reopens on it.
            activeEntityId = it.activeEntityId
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Logs with the params captured in onCreateDialog, which stay empty if no dialog was
        // created.
        ArticleTrackingUtils.logXRayPillDetailViewDismiss(trackingParams)
        // resume the parent fragment
        if (ActivityUtils.isValidActivityContext(activity)) {
            val fragment: Fragment? = parentFragment
            // Only runs when the activity context is valid and a parent fragment exists.
            fragment?.onResume()
        }
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // pause the parent fragment while the sheet is shown
        if (ActivityUtils.isValidActivityContext(activity)) {
            val fragment: Fragment? = parentFragment
            // Only a parent whose lifecycle is at least RESUMED is paused, so a parent that is not
            // resumed gets no extra onPause.
            if (fragment != null && fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                fragment.onPause()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (dialog as? ArticleXRayBottomSheetDialog)?.let {
            // Reads the live value first, because the user may have switched entities since the
            // dialog was created.
            activeEntityId = it.activeEntityId
        }
        outState.putString(ACTIVE_ENTITY_ID, activeEntityId)
    }

    /**
     * The defaults let onCreateDialog build a usable instance when the argument is missing.
     */
    @Parcelize
    data class ParcelData(
        val embedUrl: String = "",
        val activeEntityId: String = "",
        val trackingParams: Map<String, String> = emptyMap(),
        val uuid: String = "INVALID_UUID",
        val type: ArticleType = ArticleType.STORY,
        val entityIdToNameMap: Map<String, String> = emptyMap()
    ) : Parcelable
}
