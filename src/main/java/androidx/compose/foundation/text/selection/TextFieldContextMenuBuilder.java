/*
 * Builds the text field context menu: between two separators it adds Cut, Copy, Paste, Select All
 * and Autofill, in that order. Each item's enabled flag comes from the matching can-query on the
 * selection manager, read once while the menu is built. Cut, Copy and Paste each pass the stored
 * coroutine scope and a per-item action object, made from the manager, into an s1. Select All and
 * Autofill use action objects built directly from the manager. The builder keeps no state beyond
 * its three captured references.
 */
package androidx.compose.foundation.text.selection;

import android.content.Context;

import androidx.compose.animation.core.j0;
import androidx.compose.foundation.gestures.snapping.d;
import androidx.compose.foundation.o1;
import androidx.compose.foundation.text.ContextMenu_androidKt;
import androidx.compose.foundation.text.TextContextMenuItems;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class TextFieldContextMenuBuilder implements Function1 {
    public final Context $context;
    public final TextFieldSelectionManager $selectionManager;
    /**
     * Shared by the Cut, Copy and Paste items; each one passes this same scope to its s1.
     */
    public final CoroutineScope $this$coroutineScope;

    public TextFieldContextMenuBuilder(TextFieldSelectionManager textFieldSelectionManager, CoroutineScope coroutineScope, Context context) {
        this.$selectionManager = textFieldSelectionManager;
        this.$this$coroutineScope = coroutineScope;
        this.$context = context;
    }

    @Override
    public final Object invoke(Object argument) {
        TextContextMenuBuilderScope textContextMenuBuilderScope = (TextContextMenuBuilderScope) argument;
        textContextMenuBuilderScope.separator();
        TextContextMenuItems textContextMenuItems = TextContextMenuItems.Cut;
        TextFieldSelectionManager textFieldSelectionManager = this.$selectionManager;
        Context context = this.$context;
        // Enabled states are sampled here, at build time, so a later change in the selection shows
        // only once the menu is built again.
        boolean canCut = textFieldSelectionManager.canCut$foundation_release();
        TextFieldSelectionManager_androidKt$addBasicTextFieldTextContextMenuComponents$1$2$1$1 textFieldSelectionManager_androidKt$addBasicTextFieldTextContextMenuComponents$1$2$1$1 = new TextFieldSelectionManager_androidKt$addBasicTextFieldTextContextMenuComponents$1$2$1$1(textFieldSelectionManager, null);
        s1 cutAction = new s1(this.$this$coroutineScope, textFieldSelectionManager_androidKt$addBasicTextFieldTextContextMenuComponents$1$2$1$1);
        Context context2 = context;
        // Resources come from the captured Context, which every item in this menu uses.
        ContextMenu_androidKt.textItem(textContextMenuBuilderScope, context2.getResources(), textContextMenuItems, canCut, new d(2, cutAction, null));
        ContextMenu_androidKt.textItem(textContextMenuBuilderScope, context2.getResources(), TextContextMenuItems.Copy, textFieldSelectionManager.canCopy$foundation_release(), new d(2, new s1(this.$this$coroutineScope, new TextFieldSelectionManager_androidKt$addBasicTextFieldTextContextMenuComponents$1$2$1$2(textFieldSelectionManager, null)), null));
        ContextMenu_androidKt.textItem(textContextMenuBuilderScope, context2.getResources(), TextContextMenuItems.Paste, textFieldSelectionManager.canPaste$foundation_release(), new d(2, new s1(this.$this$coroutineScope, new TextFieldSelectionManager_androidKt$addBasicTextFieldTextContextMenuComponents$1$2$1$3(textFieldSelectionManager, null)), null));
        // Select All is the only item that gives its d a non-null third argument: this j0, built
        // from the manager.
        j0 selectAllCallback = new j0(textFieldSelectionManager, 2);
        TextContextMenuItems textContextMenuItems2 = TextContextMenuItems.SelectAll;
        boolean canSelectAll = textFieldSelectionManager.canSelectAll$foundation_release();
        // Kind 0 makes invoke call selectAll on the manager and return Unit.
        SelectAllOrSerializersFunction selectAllAction = new SelectAllOrSerializersFunction(textFieldSelectionManager, 0);
        ContextMenu_androidKt.textItem(textContextMenuBuilderScope, context2.getResources(), textContextMenuItems2, canSelectAll, new d(2, selectAllAction, selectAllCallback));
        // Autofill takes its enabled flag from canAutofill, and its action is an o1 built from the
        // manager with code 5.
        ContextMenu_androidKt.textItem(textContextMenuBuilderScope, context2.getResources(), TextContextMenuItems.Autofill, textFieldSelectionManager.canAutofill$foundation_release(), new d(2, new o1(textFieldSelectionManager, 5), null));
        // The closing separator pairs with the one at the start, bracketing the five items.
        textContextMenuBuilderScope.separator();
        return Unit.INSTANCE;
    }
}
