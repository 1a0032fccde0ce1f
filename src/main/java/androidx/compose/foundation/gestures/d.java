package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.selection.BaseTextPreparedSelection;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand;
import androidx.sqlite.SQLiteConnection;

import com.yahoo.mobile.client.android.abu.follow.db.FollowDbItemDao_Impl;
import com.yahoo.mobile.client.android.abu.tv.ncp.model.NCPVideoKt;
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem;
import com.yahoo.mobile.client.android.newsabu.newstab.follow.FollowTabViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument callback with its branch chosen by a. Each branch casts obj to the type it expects,
 * so passing the wrong type throws ClassCastException.
 */
public final class d implements Function1 {

    public final int a;

    public d(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0: {
                // static read; the value is not used
                c ignored = AnchoredDraggableKt.a;
                // This branch ignores obj and always returns NaN.
                return Float.valueOf(Float.NaN);
            }
            case 1: {
                BaseTextPreparedSelection textFieldPreparedSelection = (TextFieldPreparedSelection) obj;
                int precedingCodePointOrEmojiStartIndex = textFieldPreparedSelection.getPrecedingCodePointOrEmojiStartIndex();
                // -1 means there is nothing before the selection to delete, so no command is
                // produced.
                if (precedingCodePointOrEmojiStartIndex == -1) {
                    return null;
                }
                // Deletes from the preceding start up to the selection end, before the cursor
                // only. For example, end 10 and start 8 delete two characters.
                return new DeleteSurroundingTextCommand(TextRange.getEnd_impl(textFieldPreparedSelection.getSelection_d9O1mEE()) - precedingCodePointOrEmojiStartIndex, 0);
            }
            case 2: {
                AnnotatedString.Annotation annotation = (AnnotatedString.Annotation) obj;
                AnnotatedString annotatedString = AnnotatedStringKt.a;
                // Keeps every annotation except paragraph styles.
                return Boolean.valueOf(!(annotation instanceof ParagraphStyle));
            }
            case 3:
                return Unit.INSTANCE;
            case 4:
                return FollowDbItemDao_Impl.queryWithConnection((SQLiteConnection) obj);
            case 5:
                return NCPVideoKt.transform((String) obj);
            default:
                return FollowTabViewModel.mapStreamItem((StreamAdapterItem) obj);
        }
    }
}
