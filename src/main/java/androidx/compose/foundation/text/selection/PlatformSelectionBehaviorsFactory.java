/*
 * Four-argument factory that casts its untyped arguments to a coroutine context, an Android
 * Context, a selected text type and a locale list, then builds a PlatformSelectionBehaviorsImpl
 * from them in that order.
 */
package androidx.compose.foundation.text.selection;

import android.content.Context;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.text.intl.LocaleList;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function4;

public final class PlatformSelectionBehaviorsFactory implements Function4 {
    @Override
    public final Object invoke(Object coroutineContextArg, Object contextArg, Object selectedTextTypeArg, Object localeListArg) {
        // Each cast throws ClassCastException if a caller passes the arguments in another order or
        // of another type.
        CoroutineContext coroutineContext = (CoroutineContext) coroutineContextArg;
        Context context = (Context) contextArg;
        SelectedTextType selectedTextType = (SelectedTextType) selectedTextTypeArg;
        LocaleList localeList = (LocaleList) localeListArg;
        ProvidableCompositionLocal<CoroutineContext> providableCompositionLocal = PlatformSelectionBehaviors_androidKt.a;
        return new PlatformSelectionBehaviorsImpl(coroutineContext, context, selectedTextType, localeList);
    }
}
