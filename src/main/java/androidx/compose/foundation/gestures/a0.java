package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.selection.SelectionRegistrar;
import androidx.compose.foundation.text.selection.SelectionRegistrarKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.yahoo.mobile.client.android.abu.common.cookies.OathCookieManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback whose branch is chosen by a. Any value other than 0, 1 or 2 returns the
 * session cookies of OathCookieManager (the JSON clients' cookie supplier).
 */
public final class a0 implements Function0 {

    public final int a;

    /**
     * The branch is fixed at construction and cannot change afterwards.
     */
    public a0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0: {
                return Unit.INSTANCE;
            }
            case 1: {
                // static read; the value is not used
                ProvidableCompositionLocal<SelectionRegistrar> selectionRegistrarLocal = SelectionRegistrarKt.getLocalSelectionRegistrar();
                // This branch returns null rather than Unit, so callers must accept a null result.
                return null;
            }
            case 2: {
                return Unit.INSTANCE;
            }
            default:
                return OathCookieManager.getInstance().getCookies();
        }
    }
}
