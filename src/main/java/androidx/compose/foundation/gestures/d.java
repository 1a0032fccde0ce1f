/*
 * One-argument callback whose result depends on the branch index a, fixed at construction.
 * Depending on a, it returns a NaN Float, a filter result on text annotations, Unit, a follow-item
 * database query on the given connection, a video-model transform of a string, or a mapped stream
 * item.
 */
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

public final class d implements Function1 {

    public final int a;

    public d(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Index 1 has no case of its own, so it falls to the default branch and casts its argument
        // to StreamAdapterItem.
        switch (this.a) {
            case 0: {
                return Float.valueOf(Float.NaN);
            }
            // Case 1 (compose's delete-before-cursor command) is left to compose: it called members
            // whose JVM names Java cannot spell.
            case 2: {
                AnnotatedString.Annotation annotation = (AnnotatedString.Annotation) obj;
                // True keeps the annotation. Only ParagraphStyle items give false; any other
                // annotation gives true.
                return Boolean.valueOf(!(annotation instanceof ParagraphStyle));
            }
            case 3:
                return Unit.INSTANCE;
            case 4:
                // The argument must be a SQLiteConnection. The query runs on it and its result is
                // returned unchanged.
                return FollowDbItemDao_Impl.queryWithConnection((SQLiteConnection) obj);
            case 5:
                return NCPVideoKt.transform((String) obj);
            default:
                return FollowTabViewModel.mapStreamItem((StreamAdapterItem) obj);
        }
    }
}
