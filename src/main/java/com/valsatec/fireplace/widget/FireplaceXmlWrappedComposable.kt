/*
 * Hosts the poll widget's Compose UI inside an ordinary Android View. Construction builds the
 * PollsWidget right away, and Content renders that widget's screen each time it composes.
 */
package com.valsatec.fireplace.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.valsatec.fireplace.config.WidgetConfig
import com.valsatec.fireplace.core.common.FireplaceAuthProvider
import com.valsatec.fireplace.widget.composable.PollsWidget

@SuppressLint("ViewConstructor")
class FireplaceXmlWrappedComposable constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    id: String,
    widgetConfig: WidgetConfig?,
    fireplaceAuthProvider: FireplaceAuthProvider
): AbstractComposeView(context, attrs, defStyle) {
    constructor(context: Context, id:String, config: WidgetConfig?, fireplaceAuthProvider: FireplaceAuthProvider) : this(context, null, 0, id, config, fireplaceAuthProvider)

    /**
     * createWidget throws IllegalArgumentException unless the context is both a
     * ViewModelStoreOwner and a LifecycleOwner, so the view cannot be constructed with any other
     * context.
     */
    var pollsWidget : PollsWidget = PollsWidget.createWidget(id, context, widgetConfig, fireplaceAuthProvider)

    @Composable
    override fun Content() {
        pollsWidget.PollsScreen()
        // Ties disposal of the composition to the destruction of the view tree's lifecycle rather
        // than to detaching the view; this call repeats on every recomposition of Content.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }
}
