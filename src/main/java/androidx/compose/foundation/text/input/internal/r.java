package androidx.compose.foundation.text.input.internal;

import android.view.textclassifier.TextClassificationContext;

public final class r {

    public static TextClassificationContext.Builder a(
            String packageName, String widgetType) {
        return new TextClassificationContext.Builder(packageName, widgetType);
    }
}
