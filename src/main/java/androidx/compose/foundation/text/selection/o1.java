package androidx.compose.foundation.text.selection;


import com.yahoo.mobile.client.android.newsabu.HomerunApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;


/**
 * The behaviour depends on a: 0 selects all text, 1 and 2 delegate to the object in b, and any
 * other value reads list element 0.
 */
public final class o1 implements Function0 {
    public final int a;
    public final Object b;

    public o1(Object target, int classId) {
        this.a = classId;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            // Cases 0 and 1 (compose's select-all and composer steps) are left to compose: they
            // called members whose JVM names Java cannot spell or that are obfuscated.
            case 2:
                return HomerunApplication.createLazyDependency((HomerunApplication) b);
            default: {
                // The default branch expects b to be a non-empty list of KType, and an empty list
                // throws.
                List list = (List) b;
                return ((KType) list.get(0)).getClassifier();
            }
        }
    }
}
