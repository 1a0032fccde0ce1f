/*
 * One Function1 type holds five conversions chosen by a at construction: a Context becomes a
 * TextureView, any value becomes Unit, an Offset becomes an animation vector, a ViewInfo yields
 * its line number, and any other code hands a Result to NewsTabManager.onTabListJsonChanged.
 */
package androidx.compose.foundation;

import android.content.Context;
import android.view.TextureView;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.tooling.ViewInfo;

import com.yahoo.mobile.client.android.newsabu.newstab.NewsTabManager;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class i implements Function1 {
    public final int a;

    public i(int parameter) {
        this.a = parameter;
    }

    @Override
    public final Object invoke(Object value) {
        int parameter = this.a;
        switch (parameter) {
            case 0:
                return new TextureView((Context) value);
            case 1: {
                return Unit.INSTANCE;
            }
            case 2:
                // The packed long holds x in its high 32 bits and y in its low 32 bits as float
                // bit patterns; the mask below clears both sign bits before the comparison.
                long packedOffset = ((Offset) value).unbox_impl();
                AnimationVector2D unspecifiedVector = SelectionMagnifierKt.a;
                // Offsets other than the unspecified one become an (x, y) vector
                return (packedOffset & 0x7fffffff7fffffffL) != 9205357640488583168L ? new AnimationVector2D(Float.intBitsToFloat((int) (packedOffset >> 32)), Float.intBitsToFloat((int) (packedOffset & 0xffffffff))) : SelectionMagnifierKt.a;

            case 3: {
                return ((ViewInfo) value).getLineNumber();
            }

            default: {
                return NewsTabManager.onTabListJsonChanged((Result) value);
            }
        }
    }
}
