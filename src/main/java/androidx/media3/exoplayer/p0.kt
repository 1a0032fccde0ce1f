/*
 * A Runnable that runs one of four actions on three captured values, chosen by the selector.
 * Branch 0 forwards an upstream-discarded media event, 1 delegates to a static helper on
 * SessionManager, 2 initializes an ad placement, and the last starts exporter shutdown for a log
 * processor and chains completion handling. The values must match the types each branch casts to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.media3.exoplayer

import android.content.Context
import android.util.Pair
import androidx.media3.common.util.Assertions
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.session.m3
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.sections.compose.ads.ArticleGamAdComposeView
import com.valsatec.article.ui.viewmodel.ArticleContent
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.logs.export.SimpleLogRecordProcessor

/**
 * Runs one of several small tasks on three captured values; [a] selects the task.
 */
class p0(
    val b: Any?,
    val a: Int,
    val c: Any?,
    val d: Any?,
) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val listener = b as MediaSourceList.a_2
                val pair = c as Pair<*, *>
                val data = d as MediaLoadData
                // The pair carries the window index and media period id; a null period id makes
                // checkNotNull throw before the event is sent.
                listener.`this$0`.h.onUpstreamDiscarded(
                    pair.first as Int,
                    Assertions.checkNotNull(pair.second as MediaSource.MediaPeriodId?),
                    data,
                )
            }
            1 -> SessionManager.a(b as SessionManager, c as Context, d as PerfSession)
            2 -> {
                val view = b as ArticleGamAdComposeView
                val config = c as FeatureConfig
                val content = d as ArticleContent
                // The debug log comes before initAdPlacement, so it marks the start of ad setup
                // rather than its end.
                ViewUtils.logDebug("ViewLoadTime", "Gam Ads init")
                view.initAdPlacement(config, content)
            }
            else -> {
                val processor = b as SimpleLogRecordProcessor
                val result = c as CompletableResultCode
                val combined = d as CompletableResultCode
                val exporterShutdown = processor.a.shutdown()
                // An m3 built from result, the value 3, exporterShutdown and combined is
                // registered with whenComplete, so it runs only once the exporter's shutdown code
                // completes, not during run().
                exporterShutdown.whenComplete(m3(result, 3, exporterShutdown, combined))
            }
        }
    }
}
