/*
 * Static helpers that create a WebView tracing-config builder, create a text-classification
 * request builder for a character range of some text, and mark a scheduled job as important while
 * the app is in the foreground.
 */
package androidx.compose.foundation.text.selection;

import android.app.job.JobInfo;
import android.view.textclassifier.TextClassification;
import android.webkit.TracingConfig;

public final class m {
    public static TracingConfig.Builder newTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    public static TextClassification.Request.Builder newTextClassificationRequestBuilder(CharSequence text, int startIndex, int endIndex) {
        return new TextClassification.Request.Builder(text, startIndex, endIndex);
    }

    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }
}
