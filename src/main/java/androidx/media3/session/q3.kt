package androidx.media3.session

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.analytics.l0

import com.valsatec.article.ui.view.sections.relatedstories.ArticleRecirculationStoriesComposeView
import com.valsatec.article.ui.view.sections.relatedstories.compose.ArticleRecirculationViewModelStore
import com.valsatec.article.ui.view.sections.relatedstories.compose.RelatedStoryComposeVM

import io.opentelemetry.exporter.internal.otlp.traces.LowAllocationTraceRequestMarshaler
import io.opentelemetry.exporter.internal.otlp.traces.SpanReusableDataMarshaler

import java.lang.ref.WeakReference

/** Runs one of several small tasks, chosen by [kind], on [target] with [argument]. */
class q3(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {
    override fun run() {
        // Each branch casts target and argument to the types its kind expects, and a mismatch
        // throws ClassCastException. Every kind other than 0, 1 or 2 takes the last branch.
        when (kind) {
            0 -> {
                val session = target as v3
                val controller = argument as MediaSession.ControllerInfo
                val sessionStub = session.g
                sessionStub.g(controller, Int.MIN_VALUE, 1, a6.i(l0(1, sessionStub, controller)))
            }
            1 -> {
                val articleRecirculationStoriesComposeView =
                    target as ArticleRecirculationStoriesComposeView
                val context = argument as Context
                // The context must also be a LifecycleOwner, or this cast throws.
                articleRecirculationStoriesComposeView.lifecycleOwner = WeakReference(
                    context as LifecycleOwner
                )
                // The store owner is set first because the ViewModelProvider below is built from
                // it.
                articleRecirculationStoriesComposeView.viewModelStoreOwner =
                    ArticleRecirculationViewModelStore()
                // NewInstanceFactory creates RelatedStoryComposeVM through its no-argument
                // constructor.
                val androidXViewModelFactory = ViewModelProvider.NewInstanceFactory()
                articleRecirculationStoriesComposeView.relatedStoryViewModel = ViewModelProvider(
                    articleRecirculationStoriesComposeView.viewModelStoreOwner,
                    androidXViewModelFactory
                ).get(RelatedStoryComposeVM::class.java)
            }
            2 -> {
                val context = target as io.opentelemetry.context.Context
                val runnable = argument as Runnable
                context.h(runnable)
            }
            else -> {
                val spanReusableDataMarshaler = target as SpanReusableDataMarshaler
                val lowAllocationTraceRequestMarshaler = argument as LowAllocationTraceRequestMarshaler
                // Reset comes before the add, so the marshaler goes into a already reset.
                lowAllocationTraceRequestMarshaler.reset()
                spanReusableDataMarshaler.a.add(lowAllocationTraceRequestMarshaler)
            }
        }
    }
}
