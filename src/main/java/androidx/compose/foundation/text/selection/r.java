package androidx.compose.foundation.text.selection;

import com.valsatec.article.ui.view.sections.ArticleCaptionView;

public final class r {
    public static void f(ArticleCaptionView view) {
        view.setAccessibilityHeading(true);
    }
}
