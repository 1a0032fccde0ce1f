package androidx.compose.foundation.text.selection;

import android.app.job.JobInfo;
import android.view.textclassifier.TextClassification;
import android.webkit.TracingConfig;

/**
 * Static helpers, each building one platform builder or setting one option on it.
 */
public final class m {
    public static TracingConfig.Builder c() {
        return new TracingConfig.Builder();
    }

    public static TextClassification.Request.Builder b(CharSequence text, int startIndex, int endIndex) {
        return new TextClassification.Request.Builder(text, startIndex, endIndex);
    }

    public static void d(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }
}
