package landaZo.core.presentation.flow.reportreasons.screens.popup

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.parcelize.Parcelize
import landaZo.core.ConversationOptions
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreFragmentReportReasonsPopupBinding
import landaZo.core.di.CoreComponent
import landaZo.core.presentation.flow.reportreasons.screens.popup.state.PopupViewState
import landaZo.core.presentation.flow.reportreasons.state.ReportScreenState
import landaZo.core.sample.ui.BaseArgs
import landaZo.core.sample.ui.BaseFragment
import landaZo.core.utils.applyPrimaryBgColor
import landaZo.core.utils.applyTertiaryTextColor
import landaZo.core.utils.collect
import landaZo.core.utils.getCustomizedTheme
import landaZo.core.utils.getTheme
import landaZo.core.utils.getThemeId
import landaZo.core.utils.gone
import landaZo.core.utils.visible
import landaZo.core.view.wrapWithBrandColor

internal class ReportReasonsPopupFragment : BaseFragment<LandazoCoreFragmentReportReasonsPopupBinding,
    ReportReasonsPopupVM, ReportReasonsPopupVMContract, ReportReasonsPopupFragment.Arguments>() {

    override fun getViewBinding(
        owInflater: LayoutInflater,
    ) = LandazoCoreFragmentReportReasonsPopupBinding.inflate(owInflater)

    private lateinit var btnContinueReport: AppCompatButton
    lateinit var btnCancelReport: LinearLayout
    private lateinit var btnCancelTextView: AppCompatTextView
    private lateinit var btnGotIt: AppCompatButton
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var tvDescription: AppCompatTextView
    lateinit var ivImage: ImageView
    private lateinit var ivClose: ImageView

    @Parcelize
    data class Arguments(
        override val postId: String,
        override val conversationOptions: ConversationOptions,
        val popupView: PopupViewState,
        val reportScreenState: ReportScreenState,
        val textInput: String? = null,
        val isThread: Boolean,
    ) : BaseArgs, Parcelable

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.btnCancelReport = binding.btnCancelReport
        this.btnCancelTextView = binding.btnCancel
        this.btnContinueReport = binding.btnContinueReporting
        this.btnGotIt = binding.btnGotIt
        this.ivImage = binding.ivPopup
        this.ivClose = binding.ivClose
        this.tvTitle = binding.reportReasonsPopupScreenTvTitle
        this.tvDescription = binding.reportReasonsPopupScreenTvDescription

        btnContinueReport.setOnClickListener {
            viewModel.inputs.onUIEvent(ReportPopupUIEvent.PopupContinueClicked)
        }

        ivClose.setOnClickListener {
            viewModel.inputs.onUIEvent(ReportPopupUIEvent.CloseBtnClicked)
        }

        btnCancelReport.setOnClickListener {
            viewModel.inputs.onUIEvent(ReportPopupUIEvent.CancelBtnClicked)
        }

        btnGotIt.setOnClickListener {
            // "Got it" sends the same event as the close icon.
            viewModel.inputs.onUIEvent(ReportPopupUIEvent.CloseBtnClicked)
        }

        collect(viewModel.outputs.brandColorStateFlow) {
            it?.let { brandColor ->
                if (viewModel.outputs.viewTypeStateFlow.value == PopupViewState.THANK_YOU) {
                    // A brand color from the customized theme for the current light or dark mode
                    // takes priority. The emitted flow color is used only when the theme has none.
                    val brandColorInt = owManager.getCustomizedTheme().brandColor?.getColor(
                        owManager.getTheme().isDarkModeEnabled(requireContext()),
                    )
                        ?: brandColor

                    btnGotIt.wrapWithBrandColor(brandColorInt)
                    btnGotIt.setRippleColor(
                        brandColorInt,
                        owManager.getTheme().getThemeId(requireContext()),
                    )
                }
            }
        }

        // Null states are dropped. Any state other than THANK_YOU or CANCEL leaves the views as
        // they are.
        collect(viewModel.outputs.viewTypeStateFlow.filterNotNull()) {
            val reportScreenState = args.reportScreenState
            when (it) {
                PopupViewState.THANK_YOU -> {
                    ivImage.setImageResource(R.drawable.landazo_core_ic_approved)

                    tvTitle.text = resourceProvider.getString(
                        R.string.landazo_core_report_reasons_popup_screen_thank_you_title,
                    )

                    // The subtitle comes from the report screen state passed in the arguments, not
                    // from a fixed string.
                    tvDescription.text =
                        resourceProvider.getString(reportScreenState.feedbackScreenSubTitleRes)

                    btnContinueReport.gone()
                    btnCancelReport.gone()
                    btnGotIt.visible()
                }

                PopupViewState.CANCEL -> {
                    ivImage.setImageResource(R.drawable.landazo_core_ic_cancel)

                    tvTitle.text =
                        resourceProvider.getString(reportScreenState.cancelScreenTitleRes)

                    tvDescription.text =
                        resourceProvider.getString(reportScreenState.cancelScreenSubTitleRes)

                    btnContinueReport.text = resourceProvider.getString(
                        reportScreenState.cancelScreenContinueButtonRes,
                    )

                    btnCancelTextView.text =
                        resourceProvider.getString(reportScreenState.cancelScreenCancelButtonRes)

                    btnContinueReport.visible()
                    btnCancelReport.visible()
                    btnGotIt.gone()

                    // This reads the cancel label's color after its text is set, so the cancel
                    // ripple is a shade of that color.
                    val textColor = btnCancelTextView.currentTextColor

                    btnCancelReport.setRippleColor(
                        textColor,
                        owManager.getTheme().getThemeId(requireContext()),
                    )
                }

                else -> {}
            }
        }

        // Registering with viewLifecycleOwner removes the callback when this fragment's view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback is always enabled, so it consumes every back press. On the
                    // thank-you screen, back does nothing and the popup closes only through its
                    // buttons.
                    if (viewModel.outputs.viewTypeStateFlow.value != PopupViewState.THANK_YOU) {
                        viewModel.inputs.onUIEvent(ReportPopupUIEvent.OnBackPressed)
                    }
                }
            },
        )

        // Theme colors are applied once, when the view is created.
        val customizedTheme = owManager.getCustomizedTheme()
        val isDarkTheme = owManager.getTheme().isDarkModeEnabled(requireContext())
        customizedTheme.applyTertiaryTextColor(
            isDarkTheme,
            binding.reportReasonsPopupScreenTvDescription,
        )

        customizedTheme.applyPrimaryBgColor(
            isDarkTheme,
            binding.reportPopup,
        )
    }

    // Ripple is darkened on the light theme and lightened otherwise.
    private fun View.setRippleColor(
        color: Int,
        themeId: Int,
    ) {
        // A 20% blend toward black on the light theme, toward white otherwise. For example, white
        // 0xFFFFFFFF becomes 0xFFCCCCCC, since 255 × 0.8 = 204.
        val rippColor = if (themeId == R.style.LandaZo_Theme_Light_Language) {
            ColorUtils.blendARGB(
                color,
                Color.BLACK,
                0.2f,
            )
        } else {
            ColorUtils.blendARGB(
                color,
                Color.WHITE,
                0.2f,
            )
        }

        val rippleColor = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed)),
            intArrayOf(rippColor),
        )
        // Recoloring an existing RippleDrawable in place means repeated calls, such as later flow
        // emissions, do not stack ripples inside ripples.
        val content = this.background
        if (content is RippleDrawable) {
            content.setColor(rippleColor)
            this.background = content
        } else {
            // The previous background stays as the ripple's content, so the button keeps its look.
            // With a null mask, the ripple follows that content.
            this.background = RippleDrawable(rippleColor, this.background, null)
        }
    }

    override fun inject(coreComponent: CoreComponent) {
        coreComponent.injectReportReasonsPopupFragment(fragment = this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
