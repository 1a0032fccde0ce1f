/*
 * Callback that adds the platform text context menu items for a text field. It collects whether
 * the field is editable, the transformed text, and the latest selection mapped into transformed
 * offsets. It then passes these, along with the platform selection behaviors and a u1 built from
 * the manager, the coroutine scope and the context, to addPlatformTextContextMenuItems.
 */
package androidx.compose.foundation.text.selection;

import android.content.Context;

import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.TextRangeKt;
import androidx.compose.ui.text.input.OffsetMapping;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class r1 implements Function2 {
    public final TextFieldSelectionManager a;
    public final CoroutineScope b;

    public r1(TextFieldSelectionManager textFieldSelectionManager, CoroutineScope coroutineScope) {
        this.a = textFieldSelectionManager;
        this.b = coroutineScope;
    }

    @Override
    public final Object invoke(Object scopeArg, Object contextArg) {
        TextContextMenuBuilderScope textContextMenuBuilderScope = (TextContextMenuBuilderScope) scopeArg;
        Context context = (Context) contextArg;
        TextFieldSelectionManager textFieldSelectionManager = this.a;
        boolean editable = textFieldSelectionManager.getEditable();
        AnnotatedString transformedText$foundation_release = textFieldSelectionManager.getTransformedText$foundation_release();
        TextRange transformedSelection = null;
        // The text stays null when the manager has no transformed text.
        String text = transformedText$foundation_release != null ? transformedText$foundation_release.getText() : null;
        TextRange latestSelection = textFieldSelectionManager.getLatestSelection_MzsxiRA$foundation_release();
        // With no latest selection, the range stays null. Otherwise the start and end are mapped
        // separately from original to transformed offsets. For example, a mapping that inserts two
        // characters before the text turns the range 3..5 into 5..7.
        if (latestSelection != null) {
            long unbox_impl = latestSelection.unbox_impl();
            OffsetMapping offsetMapping = textFieldSelectionManager.getOffsetMapping$foundation_release();
            transformedSelection = TextRange.box_impl(TextRangeKt.TextRange(offsetMapping.originalToTransformed(TextRange.getStart_impl(unbox_impl)), offsetMapping.originalToTransformed(TextRange.getEnd_impl(unbox_impl))));
        }
        PlatformSelectionBehaviors_androidKt.addPlatformTextContextMenuItems_71BSaZU(textContextMenuBuilderScope, context, editable, text, transformedSelection, textFieldSelectionManager.getPlatformSelectionBehaviors$foundation_release(), new u1(textFieldSelectionManager, this.b, context));
        return Unit.INSTANCE;
    }
}
