/*
 * Shows a bottom-sheet dialog with a seven-step seek bar for choosing the article font size, and
 * stores the choice through PreferenceUtils. The sheet is opened through the companion helper,
 * styled in onCreate and inflated in onCreateView, then wired in onViewCreated, which relies on
 * the binding set earlier. The bar starts at the stored size, and the matching FontSize is saved
 * each time a drag ends.
 */
package com.valsatec.article.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valsatec.article.ui.R
import com.valsatec.article.ui.databinding.ArticleUiSdkFontChangeViewBinding
import com.valsatec.article.ui.enums.FontSize
import com.valsatec.article.ui.utils.PreferenceUtils
import com.valsatec.article.ui.view.theme.ThemeDelegate

class BottomFontSheetFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: ArticleUiSdkFontChangeViewBinding

    companion object {
        /**
         * Does nothing when the manager is null; otherwise shows a new sheet under a fixed tag.
         */
        fun showFontBottomSheet(fragmentManager: FragmentManager?) {
            fragmentManager?.let {
                val bottomFontSheet = BottomFontSheetFragment()
                bottomFontSheet.show(fragmentManager, "BottomFontSheetFragment")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ArticleUiSdkFontChangeBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ArticleUiSdkFontChangeViewBinding.inflate(LayoutInflater.from(requireContext()), container, false)
        // The done label's text color is overridden only when ThemeDelegate.isGtAmerica is set.
        if (ThemeDelegate.isGtAmerica) (binding.bottomFontChangeView.getViewById(R.id.done) as TextView).setTextColor(
                ContextCompat.getColor(requireContext(),
                        R.color.article_ui_sdk_engagement_bar_font_size_done_button_color))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first layout pass, so the sheet is forced open only once rather
                // than on every later layout.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val dialog = dialog as? BottomSheetDialog ?: return
                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
        val context = requireContext()
        val savedFontSize = PreferenceUtils.getFontSize(context)
        // Maps stored sizes onto positions 0 to 6, with SMALL and NORMAL sharing 2 and EXTRA_LARGE
        // and LARGEST sharing 5; any other value leaves the bar's progress unchanged.
        when (savedFontSize) {
            FontSize.EXTRA_EXTRA_SMALL -> binding.seekbarView.progress = 0
            FontSize.EXTRA_SMALL -> binding.seekbarView.progress = 1
            FontSize.SMALL, FontSize.NORMAL -> binding.seekbarView.progress = 2
            FontSize.MEDIUM -> binding.seekbarView.progress = 3
            FontSize.LARGE -> binding.seekbarView.progress = 4
            FontSize.EXTRA_LARGE, FontSize.LARGEST -> binding.seekbarView.progress = 5
            FontSize.EXTRA_EXTRA_LARGE -> binding.seekbarView.progress = 6
            else -> {}
        }
        binding.seekbarView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            var fontSize: FontSize = savedFontSize

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Reverses the mapping above, so a stored NORMAL shows at 2 and is saved as SMALL
                // once the thumb is released there; any out-of-range progress also yields SMALL.
                fontSize = when (seekBar.progress) {
                    0 -> FontSize.EXTRA_EXTRA_SMALL
                    1 -> FontSize.EXTRA_SMALL
                    2 -> FontSize.SMALL
                    3 -> FontSize.MEDIUM
                    4 -> FontSize.LARGE
                    5 -> FontSize.EXTRA_LARGE
                    6 -> FontSize.EXTRA_EXTRA_LARGE
                    else -> FontSize.SMALL
                }
                // Saved on every release rather than on done, so closing the sheet any way keeps
                // the last chosen size.
                PreferenceUtils.setFontSize(context, fontSize)
            }
        })
        binding.done.setOnClickListener {
            dismiss()
        }
    }

}
