/*
 * Hosts a composable widget, fetched by experience id, inside this article section so a poll
 * module can sit among the other sections. The widget is created and added once at construction,
 * and onDestroy drops the reference and removes all child views before the base teardown runs.
 */
package com.valsatec.article.ui.view.sections

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.valsatec.fireplace.Fireplace
import com.valsatec.fireplace.widget.FireplaceXmlWrappedComposable

/**
 * Custom view for rendering poll module in article content
 */

@SuppressLint("ViewConstructor")
class ArticlePollSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    experienceId: String
) : ArticleSectionView(context, attrs, defStyleAttr) {

    var fpWidget: FireplaceXmlWrappedComposable? = null

    init {
        fpWidget = Fireplace.getComposeWidgetWithinXMLById(experienceId, context, null)
            .apply {
                // Disposes the widget's composition whenever this view is detached from the
                // window.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            }
        addView(fpWidget as View)

    }

    override fun onDestroy() {
        // Clearing the field together with removeAllViews leaves this section holding no reference
        // to the widget.
        fpWidget = null
        this.removeAllViews()
        super.onDestroy()
    }
}
