package androidx.compose.foundation;

import android.app.Application;

import androidx.compose.foundation.layout.FlowColumnOverflowScopeImpl;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData;
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt;
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.node.DrawModifierNodeKt;
import androidx.compose.ui.node.LayoutModifierNodeKt;
import androidx.compose.ui.node.SemanticsModifierNodeKt;

import coil3.ComponentRegistry;

import com.yahoo.mobile.client.android.abu.common.CommonModule;
import com.yahoo.mobile.client.android.newsabu.HomerunApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of eight actions picked by a; b must have the type its case casts it to.
 */
public final class j1 implements Function0 {
    public final Object b;
    public final int a;

    public j1(Object binding, int parameter) {
        this.a = parameter;
        this.b = binding;
    }

    @Override
    public final Object invoke() {
        int parameter = this.a;
        Object target = this.b;
        switch (parameter) {
            case 0: {
                MagnifierNode magnifierNode = (MagnifierNode) target;
                return Offset.box_impl(magnifierNode.F);
            }

            case 1: {
                return ((FlowColumnOverflowScopeImpl) target).b.getItemShown$foundation_layout();
            }

            case 2: {
                TextContextMenuToolbarHandlerNode handlerNode = (TextContextMenuToolbarHandlerNode) target;
                // A detached handler gets empty data instead of a collection pass.
                return handlerNode.isAttached() ? TextContextMenuModifierKt.collectTextContextMenuData((Modifier.Node) handlerNode) : TextContextMenuData.Companion.getEmpty();
            }

            case 3: {
                TextStringSimpleNode simpleNode = (TextStringSimpleNode) target;
                // B is cleared, then semantics, measurement and draw are invalidated; the call
                // always returns true.
                simpleNode.B = null;
                SemanticsModifierNodeKt.invalidateSemantics(simpleNode);
                LayoutModifierNodeKt.invalidateMeasurement(simpleNode);
                DrawModifierNodeKt.invalidateDraw(simpleNode);
                return true;
            }

            case 4: {
                // Runs the pending factories once, collects their results and clears them
                ComponentRegistry registry = (ComponentRegistry) target;
                List factories = registry.e;
                ArrayList destination = new ArrayList();
                // Size is read once before the loop; each factory must return a List.
                int size = ((Collection) factories).size();

                for (int index = 0; index < size; ++index) {
                    Function0 factory = (Function0) factories.get(index);
                    kotlin.collections.h.addAll(destination, (Iterable) (List) factory.invoke());
                }

                // After the reset, another call finds no factories and returns an empty list
                // unless e is refilled.
                registry.e = CollectionsKt__CollectionsKt.emptyList();
                return destination;
            }

            case 5: {
                return CommonModule.startConfigsInit((Application) target);
            }

            case 6: {
                return HomerunApplication.getCanvassGuidelines((HomerunApplication) target);
            }

            // Any a outside 0 to 6 returns b cast to List; other types throw ClassCastException.
            default: {
                return (List) target;
            }
        }
    }
}
