/*
 * Drag-start callback bound to one DragAndDropSourceNode. It turns the touch offset into transfer
 * data through the node's s function, then starts the transfer from the scope it is given.
 */
package androidx.compose.foundation.draganddrop;

import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope;
import androidx.compose.ui.draganddrop.DragAndDropTransferData;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.IntSizeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class c implements Function2 {
    public final DragAndDropSourceNode a;

    public c(DragAndDropSourceNode node) {
        this.a = node;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        DragAndDropStartTransferScope scope = (DragAndDropStartTransferScope) p1;
        Offset offset = (Offset) p2;
        DragAndDropTransferData transferData = this.a.s.invoke(offset);
        // Null data skips the transfer. Otherwise the node's t is converted from an integer size
        // to a float Size and passed along with q.
        if (transferData != null) {
            scope.startDragAndDropTransfer_12SF9DM(transferData, IntSizeKt.toSize_ozmzZPI(this.a.t), this.a.q);
        }
        return Unit.INSTANCE;
    }
}
