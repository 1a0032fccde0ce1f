/*
 * One-argument callback with two branches chosen by kind. Kind 0 fills a text context menu for a
 * SelectionManager: a separator, a Copy item enabled only for a non-empty selection, a Select All
 * item, and a closing separator. Any other kind forwards the argument, cast to an ad placement, to
 * the owner's onAdPlacementReady together with the stored Function0. What owner and context hold
 * changes with kind.
 */
package androidx.compose.foundation.text.selection;

import android.content.Context;

import androidx.compose.foundation.gestures.r;
import androidx.compose.foundation.layout.m1;
import androidx.compose.foundation.pager.u;
import androidx.compose.foundation.pager.v;
import androidx.compose.foundation.text.ContextMenu_androidKt;
import androidx.compose.foundation.text.TextContextMenuItems;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;

import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacement;
import com.yahoo.mobile.client.android.newsabu.newstab.category.CategoryStreamSingleAdProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectionContextMenuBuilder implements Function1 {
    public final int kind;
    /**
     * Holds a SelectionManager for kind 0 and the ad provider otherwise; context holds an Android
     * Context for kind 0 and a Function0 otherwise.
     */
    public final Object owner;
    public final Object context;

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0:
                SelectionManager selectionManager = (SelectionManager) this.owner;
                Context context = (Context) this.context;
                TextContextMenuBuilderScope textContextMenuBuilderScope = (TextContextMenuBuilderScope) argument;
                textContextMenuBuilderScope.separator();
                ContextMenu_androidKt.textItem(textContextMenuBuilderScope, context.getResources(), TextContextMenuItems.Copy, selectionManager.isNonEmptySelection$foundation_release(), new m1(1, new u(selectionManager, 3), null));
                // The enabled flag is negated, so Select All is disabled once the whole container
                // is already selected.
                ContextMenu_androidKt.textItem(textContextMenuBuilderScope, context.getResources(), TextContextMenuItems.SelectAll, !selectionManager.isEntireContainerSelected$foundation_release(), new m1(1, new r(selectionManager, 1), new v(selectionManager, 2)));
                textContextMenuBuilderScope.separator();
                return Unit.INSTANCE;
            default:
                // The result of onAdPlacementReady is returned as is, unlike kind 0, which always
                // returns Unit.
                return CategoryStreamSingleAdProvider.onAdPlacementReady((CategoryStreamSingleAdProvider) this.owner, (Function0) this.context, (SMAdPlacement) argument);
        }
    }

    public SelectionContextMenuBuilder(int kind, Object owner, Object context) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }
}
