/*
 * Static helpers that mark an article header view as an accessibility heading and create a slice
 * builder from an existing builder. The method d has an empty body.
 */
package androidx.compose.foundation.text.selection;

import android.app.slice.Slice;

import com.valsatec.article.ui.view.sections.ArticleHeaderView;

public final class u {
    public static void setAccessibilityHeading(ArticleHeaderView view) {
        view.setAccessibilityHeading(true);
    }

    public static void d() {
    }

    public static Slice.Builder newSliceBuilder(Slice.Builder builder) {
        return new Slice.Builder(builder);
    }
}
