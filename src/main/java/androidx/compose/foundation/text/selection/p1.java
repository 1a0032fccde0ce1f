package androidx.compose.foundation.text.selection;


import coil3.decode.Decoder;

import com.yahoo.mobile.client.android.newsabu.HomerunApplication;

import kotlin.jvm.functions.Function0;

/**
 * The behaviour depends on a: 2 wraps the factory in a one-element list, and any other value
 * delegates to the application.
 */
public final class p1 implements Function0 {
    public final int a;
    public final Object b;

    public p1(Object target, int classId) {
        this.a = classId;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            // Cases 0 and 1 (compose's autofill trigger and the snapshot observer's flush) are left
            // to compose: they read obfuscated or private members of it.
            case 2:
                return kotlin.collections.CollectionsKt.listOf((Decoder.Factory) this.b);
            default:
                return HomerunApplication.createLazyComponent((HomerunApplication) this.b);
        }
    }
}
