/*
 * Static helpers that create a view-translation request builder for a view's autofill id and
 * virtual child id, ask a text-selection request builder to include text classification, and
 * create a playback-metrics builder.
 */
package androidx.compose.foundation.text.selection;

import android.media.metrics.PlaybackMetrics;
import android.view.autofill.AutofillId;
import android.view.textclassifier.TextSelection;
import android.view.translation.ViewTranslationRequest;

public final class q {
    public static ViewTranslationRequest.Builder newViewTranslationRequestBuilder(AutofillId autofillId, long virtualChildId) {
        return new ViewTranslationRequest.Builder(autofillId, virtualChildId);
    }

    public static void setIncludeTextClassification(TextSelection.Request.Builder builder) {
        builder.setIncludeTextClassification(true);
    }

    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }
}
