/*
 * Extends g with three stylus handwriting steps (prepare, accept and start delegation), each
 * calling through the object returned by a() with the inherited a.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.View;

import androidx.annotation.RequiresApi;

/**
 * Marked as needing API level 34, so callers must check the SDK version before creating an
 * instance.
 */
@RequiresApi(34)
public final class j extends g {
    public j(View stylusHandwritingDelegatorView) {
        super(stylusHandwritingDelegatorView);
    }

    @Override
    public final void prepareStylusHandwritingDelegation() {
        a().prepareStylusHandwritingDelegation(a);
    }

    @Override
    public final void acceptStylusHandwritingDelegation() {
        // Acceptance goes through h.j instead of a direct method call on a().
        h.j(a(), a);
    }

    @Override
    public final void startStylusHandwriting() {
        a().startStylusHandwriting(a);
    }
}
