/*
 * Static helper that marks an article caption view as an accessibility heading.
 */
package androidx.compose.foundation.text.selection;

import com.valsatec.article.ui.view.sections.ArticleCaptionView;

public final class ViewApi28 {
    public static void setAccessibilityHeading(ArticleCaptionView view) {
        view.setAccessibilityHeading(true);
    }
}
