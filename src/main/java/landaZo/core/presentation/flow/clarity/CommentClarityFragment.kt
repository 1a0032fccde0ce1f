/*
 * Explains to the user why a comment was rejected or blocked, or why it is waiting for review.
 * onViewCreated inflates one of two layouts into the status container, chosen from the status in
 * the arguments, and keeps it in mainViewBinding. It then collects two view-model state flows. The
 * appeal flow only updates the rejected layout. The comment-status flow sets the toolbar title,
 * the community-guidelines link and the close-button color. Customized theme colors are applied
 * once, after both collectors are registered, and brand colors go through resolveBrandColor.
 */
package landaZo.core.presentation.flow.clarity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import kotlinx.parcelize.Parcelize
import landaZo.core.ConversationOptions
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreFragmentCommentClarityStatusBinding
import landaZo.core.databinding.LandazoCoreLayoutCommentClarityPendingBinding
import landaZo.core.databinding.LandazoCoreLayoutCommentClarityRejectedBinding
import landaZo.core.di.CoreComponent
import landaZo.core.domain.appenum.CommentStatus
import landaZo.core.presentation.flow.clarity.appeal.AppealStatus
import landaZo.core.presentation.flow.clarity.events.ClarityUIEvent
import landaZo.core.sample.ui.BaseArgs
import landaZo.core.sample.ui.BaseFragment
import landaZo.core.utils.applyBrandBgTintColor
import landaZo.core.utils.applySecondaryBgColor
import landaZo.core.utils.applySecondaryTextColor
import landaZo.core.utils.collect
import landaZo.core.utils.getCustomizedTheme
import landaZo.core.utils.getTheme
import landaZo.core.utils.getThemeColor
import landaZo.core.utils.makeLinks
import landaZo.core.view.changeButtonColorDynamically

internal class CommentClarityFragment :
    BaseFragment<LandazoCoreFragmentCommentClarityStatusBinding, CommentClarityVM, CommentClarityVMContract, CommentClarityFragment.Arguments>() {
    /**
     * Assigned only in getViewBinding and read in onViewCreated, so getViewBinding has to run
     * first or the lateinit read throws UninitializedPropertyAccessException.
     */
    private lateinit var landaZoInflater: LayoutInflater
    /**
     * Holds either the rejected or the pending layout binding, never both; each use below casts it
     * to find out which one is shown.
     */
    private lateinit var mainViewBinding: ViewBinding

    /**
     * Only REJECT, BLOCKED, PENDING and REQUIRE_APPROVAL are accepted for commentStatus; any other
     * value makes onViewCreated throw IllegalArgumentException.
     */
    @Parcelize
    data class Arguments(
        override val postId: String,
        override val conversationOptions: ConversationOptions,
        val commentId: String,
        val commentStatus: CommentStatus
    ) : BaseArgs

    override fun getViewBinding(owInflater: LayoutInflater): LandazoCoreFragmentCommentClarityStatusBinding {
        landaZoInflater = owInflater
        return LandazoCoreFragmentCommentClarityStatusBinding.inflate(owInflater)
    }

    override fun inject(coreComponent: CoreComponent) {
        coreComponent.injectCommentClarityFragment(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The chosen layout is attached straight into landazoCoreStatusContainer (attachToParent is
        // true). Later code casts mainViewBinding back to one of these two types.
        mainViewBinding =
            when (args.commentStatus) {
                // Rejected and blocked comments share one layout, and pending and
                // approval-required comments share the other, so each pair gets the same screen.
                CommentStatus.REJECT, CommentStatus.BLOCKED ->
                    LandazoCoreLayoutCommentClarityRejectedBinding.inflate(
                        landaZoInflater,
                        binding.landazoCoreStatusContainer,
                        true
                    )

                CommentStatus.PENDING, CommentStatus.REQUIRE_APPROVAL ->
                    LandazoCoreLayoutCommentClarityPendingBinding.inflate(
                        landaZoInflater,
                        binding.landazoCoreStatusContainer,
                        true
                    )

                else -> throw IllegalArgumentException("Status not supported")
            }

        // The close button and the toolbar close icon do the same thing: they finish the hosting
        // activity rather than just popping this fragment.
        binding.landazoCoreCloseBtn.setOnClickListener {
            requireActivity().finish()
        }

        binding.landazoCoreClarityToolbar.landazoCoreToolbarClose.setOnClickListener {
            requireActivity().finish()
        }

        val outputs = viewModel.outputs

        // Each emission is destructured into the args and the appeal status. While the pending
        // layout is shown, the safe cast yields null and the whole block does nothing.
        collect(outputs.appealStatusStateFlow) { (args, appealStatus) ->
            (mainViewBinding as? LandazoCoreLayoutCommentClarityRejectedBinding)?.let {
                it.appealLayout.isVisible = appealStatus != AppealStatus.None
                // For None, only the container is hidden and the steps below are skipped, so child
                // views keep whatever the last non-None status put in them.
                if (appealStatus != AppealStatus.None) {
                    val appealDescriptionId = appealStatus.descriptionRes
                    val iconSettings = appealStatus.iconSettings
                    val hasDescription = appealDescriptionId != null
                    val hasIcon = iconSettings != null

                    it.appealDescriptionTv.isVisible = hasDescription
                    it.appealIconIv.isVisible = hasIcon

                    // Only InternetError gets the error background; every other visible status
                    // uses the normal message background.
                    it.appealLayout.background =
                        if (appealStatus == AppealStatus.InternetError) {
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.landazo_core_clarity_appeal_message_error_background
                            )
                        } else {
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.landazo_core_clarity_appeal_message_background
                            )
                        }

                    if (hasDescription) {
                        // The non-null assertion is backed by hasDescription, which was computed
                        // from this same value.
                        it.appealDescriptionTv.text =
                            resourceProvider.getString(appealDescriptionId!!)

                        // Only the Available status turns the clickable phrase into a link.
                        // Tapping it sends OnAppealTextClicked to the view model.
                        if (appealStatus == AppealStatus.Available) {
                            val clickText =
                                resourceProvider.getString(R.string.landazo_core_clarity_appeal_description_clickable)
                            it.appealDescriptionTv.makeLinks(
                                arrayOf(clickText to { _: View ->
                                    viewModel.inputs.onUIEvent(ClarityUIEvent.OnAppealTextClicked)
                                })
                            )
                            it.appealDescriptionTv.setLinkTextColor(resolveBrandColor(args.configBrandColor))
                        }

                        // A customized secondary text color for the current dark-mode setting
                        // takes priority. Only when it is null does the theme attribute apply, and
                        // that attribute differs for InternetError.
                        val textColor =
                            if (appealStatus == AppealStatus.InternetError) R.attr.landazo_core_color_g4_dmg4 else R.attr.landazo_core_color_l6_d4
                        val isDarkTheme =
                            owManager.getTheme().isDarkModeEnabled(requireContext())
                        val color =
                            owManager.getCustomizedTheme().secondaryTextColor?.getColor(
                                isDarkTheme
                            )
                                ?: it.appealDescriptionTv.context.getThemeColor(textColor)
                        it.appealDescriptionTv.setTextColor(color)
                    }

                    if (hasIcon) {
                        // iconSettings is non-null here, but iconRes and iconGravity are asserted
                        // too, so icon settings missing either one throw a NullPointerException.
                        val iconId = iconSettings!!.iconRes!!
                        val icon: Drawable? = AppCompatResources.getDrawable(requireContext(), iconId)
                        it.appealIconIv.setImageDrawable(icon)
                        // The gravity is set on the view's existing LayoutParams object. The cast
                        // requires the icon's parent to be a LinearLayout, or it throws
                        // ClassCastException.
                        val lp: LinearLayout.LayoutParams =
                            it.appealIconIv.layoutParams as LinearLayout.LayoutParams
                        lp.gravity = iconSettings!!.iconGravity!!
                    }

                    // The loading indicator is visible only for Loading and is hidden for every
                    // other non-None status.
                    it.appealLoadingView.isVisible = appealStatus == AppealStatus.Loading
                }
            }
        }

        // Statuses outside the four supported ones get an empty title here.
        collect(outputs.commentStatusStateFlow) { (args, commentStatus) ->

            val toolbarText =
                when (commentStatus) {
                    CommentStatus.REJECT, CommentStatus.BLOCKED ->
                        resourceProvider.getString(R.string.landazo_core_clarity_toolbar_comment_rejected)
                    CommentStatus.PENDING, CommentStatus.REQUIRE_APPROVAL ->
                        resourceProvider.getString(R.string.landazo_core_clarity_toolbar_comment_awaiting_review)
                    else -> ""
                }

            binding.landazoCoreClarityToolbar.landazoCoreToolbarTitle.text =
                toolbarText
            binding.landazoCoreClarityToolbar.landazoCoreToolbarTitle.text =
                toolbarText

            // The cast is unchecked, so the emitted status must belong to the same pair as
            // args.commentStatus. For example, a layout inflated for PENDING followed by an
            // emitted REJECT throws ClassCastException.
            val textViewToShowClickableText =
                when (commentStatus) {
                    CommentStatus.REJECT, CommentStatus.BLOCKED ->
                        (mainViewBinding as LandazoCoreLayoutCommentClarityRejectedBinding).topDescriptionTv
                    CommentStatus.PENDING, CommentStatus.REQUIRE_APPROVAL ->
                        (mainViewBinding as LandazoCoreLayoutCommentClarityPendingBinding).reasonCommunityGuidelinesTv
                    else -> throw IllegalArgumentException("Status not supported")
                }
            val textToClick =
                resourceProvider.getString(R.string.landazo_core_clarity_community_guidelines)
            // Only the community-guidelines phrase inside the chosen text view becomes a link, and
            // tapping it sends OnCommunityGuideLinesClicked.
            textViewToShowClickableText.makeLinks(arrayOf(textToClick to { _: View ->
                viewModel.inputs.onUIEvent(ClarityUIEvent.OnCommunityGuideLinesClicked)
            }))
            textViewToShowClickableText.setLinkTextColor(resolveBrandColor(args.configBrandColor))

            // The close button's color follows the same brand-color precedence as the links, so it
            // is recomputed on every emission.
            binding.landazoCoreCloseBtn.changeButtonColorDynamically(resolveBrandColor(args.configBrandColor))
        }

        // This block runs once per view creation, not per emission, so later theme changes are not
        // picked up until the view is created again.
        val customizedTheme = owManager.getCustomizedTheme()
        val isDarkTheme = owManager.getTheme().isDarkModeEnabled(requireContext())

        (mainViewBinding as? LandazoCoreLayoutCommentClarityRejectedBinding)?.apply {
            customizedTheme.applySecondaryTextColor(isDarkTheme,
                topDescriptionTv,
                itemsDescriptionTv,
                reasonEnsureCivilTv,
                reasonMachineLearningTv,
                reasonWeDoNotCensorTv,
                appealDescriptionTv)
        }
        (mainViewBinding as? LandazoCoreLayoutCommentClarityPendingBinding)?.apply {
            customizedTheme.applySecondaryTextColor(isDarkTheme,
                clarityPendingReasonTitle,
                reasonManualApprovalTv,
                reasonPerformanceReviewTv,
                reasonCommunityGuidelinesTv,
                itemsDescriptionTv)
        }

        customizedTheme.applySecondaryTextColor(isDarkTheme,
            binding.landazoCoreClarityToolbar.landazoCoreToolbarTitle)

        customizedTheme.applySecondaryBgColor(isDarkTheme,
            binding.landazoCoreClarityRoot)

        customizedTheme.applyBrandBgTintColor(isDarkTheme,
            binding.landazoCoreCloseBtn)
    }

    /**
     * Returns the first non-null value: the customized brand color for the current dark mode, then
     * the passed config color, then the brand color resource. For example, with no customized
     * brand color and a config value of 0xFF112233, the result is 0xFF112233. Callers pass
     * args.configBrandColor even though the parameter is named configSecondaryColor.
     */
    private fun resolveBrandColor(configSecondaryColor: Int?): Int {
        val isDarkTheme =
            owManager.getTheme().isDarkModeEnabled(requireContext())
        val brandColor =
            owManager.getCustomizedTheme().brandColor?.getColor(isDarkTheme)
        val fallBackBrandColor =
            ContextCompat.getColor(requireContext(), R.color.landazo_core_brand_color)

        return brandColor ?: configSecondaryColor ?: fallBackBrandColor
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
