/*
 * One Function0 type carries six unrelated deferred actions, chosen by a when the instance is
 * built and applied to the object in b when invoke runs. Each case casts b to the type it expects,
 * so pairing a code with the wrong object fails with a ClassCastException at invoke time, not at
 * construction.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.CompositionLocalConsumerModifierNodeKt;
import androidx.room.SharedSQLiteStatement;

import com.yahoo.mobile.client.android.abu.common.view.SearchBarView;
import com.yahoo.mobile.client.android.newsabu.ads.taboola.TaboolaAdsTestFragment;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.internal.ws.RealWebSocket;

public final class g2 implements Function0 {
    public final Object b;
    public final int a;

    public g2(Object binding, int parameter) {
        this.a = parameter;
        this.b = binding;
    }

    @Override
    public final Object invoke() {
        int parameter = this.a;
        Object target = this.b;
        switch (parameter) {
            // Looks up the overscroll factory from the composition locals visible at the h2 node
            // and stores it in D, with a freshly created effect in E; with no factory both become
            // null, so E is cleared rather than left holding an older effect.
            case 0: {
                h2 node = (h2) target;
                OverscrollFactory factory = CompositionLocalConsumerModifierNodeKt.currentValueOf(node, OverscrollKt.getLocalOverscrollFactory());
                node.D = factory;
                node.E = factory != null ? factory.createOverscrollEffect() : null;
                return Unit.INSTANCE;
            }

            case 1: {
                LayoutCoordinates coordinates = (LayoutCoordinates) ((MutableState) target).getValue();
                if (coordinates != null) {
                    return coordinates;
                }

                // A null state value never produces a result: the method ends by throwing here.
                InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
                throw new KotlinNothingValueException();
            }

            case 2: {
                String query = ((SharedSQLiteStatement) target).createQuery();
                return ((SharedSQLiteStatement) target).a.compileStatement(query);
            }

            case 3: {
                return SearchBarView.findVoiceSearchButton((SearchBarView) target);
            }

            case 4: {
                return TaboolaAdsTestFragment.createStreamAdPlacementManager((TaboolaAdsTestFragment) target);
            }

            // Every code outside 0 to 4 lands here and cancels the web socket.
            default: {
                ((RealWebSocket) target).cancel();
                return Unit.INSTANCE;
            }
        }
    }
}
