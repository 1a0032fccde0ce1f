/*
 * Starts a TextClassificationContext.Builder from a package name and widget type; the caller
 * finishes configuring and building it.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.textclassifier.TextClassificationContext;

public final class TextClassificationContextApi28 {

    public static TextClassificationContext.Builder newTextClassificationContextBuilder(
            String packageName, String widgetType) {
        return new TextClassificationContext.Builder(packageName, widgetType);
    }
}
