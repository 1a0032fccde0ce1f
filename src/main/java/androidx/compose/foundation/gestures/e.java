/*
 * Zero-argument callback that casts the captured b to a type chosen by the index a and runs one of
 * six actions on it. The actions are a dp-to-pixel conversion, cancelling a drag through a
 * channel, triggering text-field autofill, a database open check, attaching a saved-state
 * recreator, or setting an ad overlay state to true.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.room.InvalidationTracker;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistryOwner;

import com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule.composables.AdOverlayButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.SendChannel;

public final class e implements Function0 {

    public final int a;
    public final Object b;

    public e(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean result = true;
        switch (this.a) {
            case 0: {
                Density density = (Density) this.b;
                // Converts 125 dp with the given density and boxes the result as a Float. For
                // example, density 2 gives 250 px.
                return density.toPx_0680j_4(Dp.constructor_impl(125));
            }
            case 1: {
                DragGestureNode dragGestureNode = (DragGestureNode) this.b;
                SendChannel sendChannel = dragGestureNode.v;
                // With no channel, nothing is sent. trySend does not suspend, so a full or closed
                // channel just drops the cancel event, and the send result is ignored.
                if (sendChannel != null) {
                    ChannelResult.box_impl(sendChannel.trySend_JP2dKIU(DragEvent.DragCancelled.INSTANCE));
                }
                return Unit.INSTANCE;
            }
            case 2:
                ((TextFieldSelectionManager) this.b).autofill$foundation_release();
                return Unit.INSTANCE;
            case 3: {
                InvalidationTracker invalidationTracker = (InvalidationTracker) this.b;
                // Returns false only when the database is in compatibility mode and not open.
                // Every other combination returns true.
                return invalidationTracker.a.inCompatibilityMode$room_runtime_release() && !invalidationTracker.a.isOpenInternal() ? false : result;
            }
            case 4: {
                SavedStateRegistryOwner savedStateRegistryOwner = (SavedStateRegistryOwner) this.b;
                savedStateRegistryOwner.getLifecycle().addObserver(new Recreator(savedStateRegistryOwner));
                return Unit.INSTANCE;
            }
            default:
                AdOverlayButtonKt._access$AdOverlayButton_DCx6k1U$lambda$5((MutableState) this.b, true);
                return Unit.INSTANCE;
        }
    }
}
