/*
 * Function object that runs one of two unrelated actions, chosen by a kind tag that its
 * constructor sets. Kind 0 edits a TextFieldBuffer: it replaces the composing range, or the
 * selection when nothing is composing, with the stored text. It then marks that text as the new
 * composition with the stored list and collapses the cursor to a position derived from the stored
 * offset. Kind 1 passes its stored string, index and presentation style, together with the
 * incoming item, to CategoryTabViewModel.appendWidgetData and returns that call's result.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.TextRangeKt;

import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem;
import com.yahoo.mobile.client.android.newsabu.newstab.category.CategoryTabViewModel;
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class h1 implements Function1 {

    /**
     * Kind tag: 0 from the list constructor, 1 from the presentation-style constructor; invoke
     * switches on it.
     */
    public final int a;
    public final String b;
    /**
     * Holds the list handed to setComposition for kind 0, and the presentation style for kind 1.
     */
    public final Object d;
    /**
     * Cursor offset for kind 0; index passed to appendWidgetData for kind 1.
     */
    public final int c;

    /**
     * Kind 0 constructor: the cursor offset, the text to insert and the composition list.
     */
    public h1(int count, String str, List list) {
        this.a = 0;
        this.b = str;
        this.d = list;
        this.c = count;
    }

    /**
     * Kind 1 constructor; its argument order differs from the kind 0 constructor.
     */
    public h1(String str, int index, NewsTab.Widget.PresentationStyle presentationStyle) {
        this.a = 1;
        this.b = str;
        this.c = index;
        this.d = presentationStyle;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0: {
                List list = (List) this.d;
                TextFieldBuffer withMutation = (TextFieldBuffer) obj;
                TextRange textRange = withMutation.getComposition_MzsxiRA$foundation_release();
                String str = this.b;
                // An active composition is replaced in full; without one, the current selection is
                // replaced instead.
                if (textRange != null) {
                    ImeEditCommand_androidKt.imeReplace(withMutation, TextRange.getStart_impl(textRange.unbox_impl()), TextRange.getEnd_impl(textRange.unbox_impl()), str);
                    // Empty text leaves no composition to mark; otherwise the new composition
                    // spans start to start plus length, e.g. start 4 and "abc" give 4..7.
                    if (str.length() > 0) {
                        int start = TextRange.getStart_impl(textRange.unbox_impl());
                        withMutation.setComposition$foundation_release(start, TextRange.getStart_impl(textRange.unbox_impl()) + str.length(), list);
                    }
                } else {
                    int start = TextRange.getStart_impl(withMutation.getSelection_d9O1mEE());
                    ImeEditCommand_androidKt.imeReplace(withMutation, start, TextRange.getEnd_impl(withMutation.getSelection_d9O1mEE()), str);
                    if (str.length() > 0) {
                        withMutation.setComposition$foundation_release(start, str.length() + start, list);
                    }
                }
                // Read after the edit, so it reflects the selection as the replacement left it.
                int selectionStart = TextRange.getStart_impl(withMutation.getSelection_d9O1mEE());
                int cursor = this.c;
                // A positive offset lands offset minus 1 past the start; zero or a negative one
                // counts back by the text length. E.g. with start 7 and text "abc": 1 gives 7, 0
                // gives 4, and -10 gives -6, which is coerced to 0. The result is a collapsed
                // range.
                withMutation.setSelection_5zc_tL8(TextRangeKt.TextRange(kotlin.ranges.h.coerceIn(cursor > 0 ? (selectionStart + cursor) - 1 : (selectionStart + cursor) - str.length(), 0, withMutation.getLength())));
                break;
            }
            default: {
                // Kind 1 returns appendWidgetData's result, whereas kind 0 returns Unit.
                return CategoryTabViewModel.appendWidgetData(this.b, this.c, (NewsTab.Widget.PresentationStyle) this.d, (StreamAdapterItem) obj);
            }
        }
        return Unit.INSTANCE;
    }

}
