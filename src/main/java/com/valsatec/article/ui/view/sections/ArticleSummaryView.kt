/*
 * Shows an article's summary as a bulleted list inside an embedded Compose view and keeps the
 * expanded or collapsed state in step with a shared preference. bind restores the stored state,
 * builds the bullet text, hands it to ArticleSummaryComposeView and registers for preference
 * changes, which onDestroyView undoes. Font size changes reach the Compose content through a state
 * flow. Taps store the new state and log a tap event, while impressions are logged through
 * visibility tracking that runs only while the view is attached.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.content.SharedPreferences
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkSummaryBinding
import com.valsatec.article.ui.enums.FontSize
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.PreferenceUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ViewTrackingHelper
import com.valsatec.article.ui.view.sections.compose.ArticleSummaryComposeView
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.flow.MutableStateFlow

class ArticleSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr),
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val binding = ArticleUiSdkSummaryBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Set from the preference in bind, from taps and from preference-change callbacks; its value
     * is reported in both impression and tap events.
     */
    private var summaryExpanded = false

    /**
     * Holds NORMAL until onFontSizeChanged runs; the Compose content receives this flow rather
     * than a fixed value.
     */
    private val fontSizeFlow = MutableStateFlow(FontSize.NORMAL)
    private val visibilityTracker = ViewTrackingHelper()

    override fun onFontSizeChanged(fontSize: FontSize) {
        fontSizeFlow.value = fontSize
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        visibilityTracker.startVisibilityTracking(this)
    }

    override fun onDetachedFromWindow() {
        // Tracking is stopped before the superclass detaches, reversing the order used in
        // onAttachedToWindow.
        visibilityTracker.stopVisibilityTracking()
        super.onDetachedFromWindow()
    }

    override fun onReportImpression() {
        // Nothing is logged while uuid is null.
        uuid?.also { uuid ->
            ArticleTrackingUtils.logArticleSummaryView(
                uuid,
                StringUtils.reportedContentType(content),
                summaryExpanded,
                content?.requestId
            )
        }
    }

    override fun onDestroyView() {
        // Pairs with the registration in bind.
        PreferenceManager
            .getDefaultSharedPreferences(context)
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Discards the composition built from the last setContent call.
        binding.articleUiSdkSummaryComposeView.disposeComposition()
    }

    /**
     * Handle click on the article summary.
     *
     * @param expanded whether summary is expanded or not
     */
    private fun onSummaryClicked(expanded: Boolean) {
        // Writing the preference also notifies every registered listener, including this one,
        // which then reads back the same value.
        summaryExpanded = expanded
        PreferenceUtils.setArticleSummaryExpanded(summaryExpanded, context)
        uuid?.also { uuid ->
            ArticleTrackingUtils.logArticleSummaryTap(
                uuid,
                StringUtils.reportedContentType(content),
                expanded,
                content?.requestId
            )
        }
    }

    private fun setComposeView(summaries: List<String>?) {
        val summaryDetail = SpannableStringBuilder()
        // Blank entries are dropped and the rest joined by blank lines, so ["A", " ", "B"] becomes
        // "• A", a blank line, then "• B".
        summaries?.filter { !it.isBlank() }?.forEach { summary ->
            if (summaryDetail.isNotEmpty()) {
                summaryDetail.append("\n\n")
            }
            summaryDetail.append("• ").append(summary)
        }
        // Indents the first line of each paragraph by 0 and its wrapped lines by 25 pixels, so
        // wrapped text sits past the bullet.
        summaryDetail.setSpan(
            LeadingMarginSpan.Standard(0, 25),
            0,
            summaryDetail.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.articleUiSdkSummaryComposeView.run {
            // Keeps the composition until the view tree's lifecycle is destroyed instead of
            // disposing it on detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ArticleSummaryComposeView(
                    context,
                    fontSizeFlow,
                    summaryStringBuilder = summaryDetail,
                    onSummaryClicked = ::onSummaryClicked
                )
            }
        }
    }

    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?
    ) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)
        // Read before the content is built so impressions logged after binding report the stored
        // state.
        summaryExpanded = PreferenceUtils.isArticleSummaryExpanded(context)
        setComposeView(content.summaries)
        PreferenceManager
            .getDefaultSharedPreferences(context)
            .registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * When the expand/collapse preference for article summary is changed, sync the section with the new preference value.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only the summary expand key is handled; a missing value reads as collapsed.
        if (key == context.getString(R.string.article_ui_sdk_article_summary_expand_pref) && sharedPreferences != null) {
            summaryExpanded = sharedPreferences.getBoolean(key, false)
        }
    }
}
