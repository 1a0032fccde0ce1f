package androidx.compose.foundation.text.selection;

import androidx.collection.MutableScatterSet;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;

import coil3.decode.Decoder;

import com.yahoo.mobile.client.android.newsabu.HomerunApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The behaviour depends on a: 0 triggers autofill, 1 flushes the observer's pending changes, 2
 * wraps the factory in a one-element list, and any other value delegates to the application.
 */
public final class p1 implements Function0 {
    public final int a;
    public final Object b;

    public p1(Object target, int classId) {
        this.a = classId;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                ((TextFieldSelectionManager) this.b).autofill$foundation_release();
                return Unit.INSTANCE;
            case 1: {
                SnapshotStateObserver observer = (SnapshotStateObserver) this.b;
                // Runs each scope map's callback on its pending elements, repeating while more changes are reported.
                do {
                    // Flag c, set under lock g, keeps a nested call from dispatching again while a
                    // pass is running. The finally block always resets it, even if a callback
                    // throws.
                    synchronized (observer.g) {
                        if (!observer.c) {
                            observer.c = true;
                            try {
                                MutableVector scopeMaps = observer.f;
                                Object[] content = scopeMaps.content;
                                int size = scopeMaps.getSize();
                                for (int i = 0; i < size; i++) {
                                    SnapshotStateObserver.ObservedScopeMap map = (SnapshotStateObserver.ObservedScopeMap) content[i];
                                    MutableScatterSet pending = map.g;
                                    Function1<Object, Unit> callback = map.a;
                                    Object[] elements = pending.elements;
                                    long[] metadata = pending.metadata;
                                    // Each long in metadata holds eight one-byte slot tags. The
                                    // final word is never scanned as a group.
                                    int lastGroup = metadata.length - 2;
                                    if (lastGroup >= 0) {
                                        int group = 0;
                                        while (true) {
                                            long slots = metadata[group];
                                            // Groups in which every slot is empty are skipped
                                            // whole.
                                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                                // Every group scans 8 slots except the last, which
                                                // scans 7. For example, with metadata length 3,
                                                // lastGroup is 1, so group 0 scans 8 slots and group
                                                // 1 scans 7.
                                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                                for (int slot = 0; slot < slotCount; slot++) {
                                                    // A tag byte below 128 marks a full slot. Its
                                                    // element sits at index group*8 + slot, so group 1,
                                                    // slot 2 is element 10.
                                                    if ((slots & 0xffL) < 128L) {
                                                        callback.invoke(elements[(group << 3) + slot]);
                                                    }
                                                    slots >>= 8;
                                                }
                                                if (slotCount != 8) {
                                                    break;
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break;
                                            }
                                            group++;
                                        }
                                    }
                                    // Pending elements are cleared only after the callback has
                                    // seen all of them.
                                    pending.clear();
                                }
                            } finally {
                                observer.c = false;
                            }
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                } while (observer.a());
                return Unit.INSTANCE;
            }
            case 2:
                return kotlin.collections.d.listOf((Decoder.Factory) this.b);
            default:
                return HomerunApplication.createLazyComponent((HomerunApplication) this.b);
        }
    }
}
