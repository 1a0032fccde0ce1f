/*
 * Delegating modifier node whose only state is q, a suspending block that takes a
 * DragAndDropSourceScope. The int constructor ignores its argument.
 */
package androidx.compose.foundation.draganddrop;

import androidx.compose.foundation.ExperimentalFoundationApi;
import androidx.compose.ui.node.DelegatingNode;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@ExperimentalFoundationApi
public final class g extends DelegatingNode {
    @NotNull
    public Function2<? super DragAndDropSourceScope, ? super Continuation<? super Unit>, ? extends Object> q;

    // not usable: always throws
    public g() {
        super();
        throw null;
    }

    public g(int i) {
    }
}
