/*
 * One Function0 type resolves four kinds of deferred value, chosen by a: text context menu data
 * collected for a handler node, the results of CommonModule and HomerunApplication calls, or the
 * bound object itself as a List.
 */
package androidx.compose.foundation;

import android.app.Application;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData;
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt;
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode;
import androidx.compose.ui.Modifier;


import com.yahoo.mobile.client.android.abu.common.CommonModule;
import com.yahoo.mobile.client.android.newsabu.HomerunApplication;

import java.util.List;

import kotlin.jvm.functions.Function0;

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
            // Cases 0, 1, 3 and 4 (compose's magnifier, flow-overflow and text-node steps, coil's
            // factory drain) are left to those libraries: they read obfuscated fields of them.
            case 2: {
                TextContextMenuToolbarHandlerNode handlerNode = (TextContextMenuToolbarHandlerNode) target;
                // Data is collected only while the node is attached; a detached node yields the
                // empty menu data.
                return handlerNode.isAttached() ? TextContextMenuModifierKt.collectTextContextMenuData((Modifier.Node) handlerNode) : TextContextMenuData.Companion.getEmpty();
            }

            case 5: {
                return CommonModule.startConfigsInit((Application) target);
            }

            case 6: {
                return HomerunApplication.getCanvassGuidelines((HomerunApplication) target);
            }

            // Every code other than 2, 5 and 6 reaches here, including 0, 1, 3 and 4, and returns
            // b cast to List.
            default: {
                return (List) target;
            }
        }
    }
}
