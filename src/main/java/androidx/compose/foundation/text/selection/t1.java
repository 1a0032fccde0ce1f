/*
 * Menu-building callback that offers five items in a fixed order: Cut, Copy, Paste, SelectAll and
 * Autofill. Each item's availability flag is decoded from the packed value held in state. Every
 * item is passed through TextFieldSelectionManager_androidKt.a with the menu scope, the menu
 * state, its flag and a callback object built over the text field selection manager.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.text.MenuItemsAvailability;
import androidx.compose.foundation.text.TextContextMenuItems;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class t1 implements Function1 {
    public final ContextMenuState c;
    public final State a;
    public final TextFieldSelectionManager b;

    /**
     * Parameters arrive in a different order from the fields: the state is stored in a, the
     * manager in b and the menu state in c.
     */
    public t1(TextFieldSelectionManager textFieldSelectionManager, ContextMenuState contextMenuState, State state) {
        this.a = state;
        this.b = textFieldSelectionManager;
        this.c = contextMenuState;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        ContextMenuScope contextMenuScope = (ContextMenuScope) scopeArg;
        // Availability is read from the state each time the callback runs, so the flags reflect
        // the state's value when the menu is built, not when this object was constructed.
        int unbox_impl = ((MenuItemsAvailability) this.a.getValue()).unbox_impl();
        TextContextMenuItems textContextMenuItems = TextContextMenuItems.Cut;
        boolean canCut_impl = MenuItemsAvailability.getCanCut_impl(unbox_impl);
        TextFieldSelectionManager textFieldSelectionManager = this.b;
        TextFieldSelectionManager_androidKt.a(contextMenuScope, this.c, textContextMenuItems, canCut_impl, new androidx.compose.foundation.lazy.layout.o(textFieldSelectionManager, 3));
        TextFieldSelectionManager_androidKt.a(contextMenuScope, this.c, TextContextMenuItems.Copy, MenuItemsAvailability.getCanCopy_impl(unbox_impl), new androidx.compose.foundation.text.b1(textFieldSelectionManager, 2));
        TextFieldSelectionManager_androidKt.a(contextMenuScope, this.c, TextContextMenuItems.Paste, MenuItemsAvailability.getCanPaste_impl(unbox_impl), new androidx.compose.animation.core.f0(textFieldSelectionManager, 3));
        TextFieldSelectionManager_androidKt.a(contextMenuScope, this.c, TextContextMenuItems.SelectAll, MenuItemsAvailability.getCanSelectAll_impl(unbox_impl), new androidx.compose.animation.core.g0(textFieldSelectionManager, 3));
        TextFieldSelectionManager_androidKt.a(contextMenuScope, this.c, TextContextMenuItems.Autofill, MenuItemsAvailability.getCanAutofill_impl(unbox_impl), new androidx.compose.foundation.gestures.e(textFieldSelectionManager, 2));
        return Unit.INSTANCE;
    }
}
