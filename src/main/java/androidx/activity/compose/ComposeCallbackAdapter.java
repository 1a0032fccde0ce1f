/*
 * One adapter class answers several callback interfaces: colour transfer functions, sign-in
 * results, session commands, activity results and player listener events. The constructor takes a
 * target and a kind. Each callback casts the target to the type it expects, so the caller must
 * pair each instance with the interface it will actually be used through. A wrong pairing fails
 * with a ClassCastException at call time. Only the listener-event callback reads kind.
 */
package androidx.activity.compose;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.colorspace.ColorSpaceKt;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.i0;
import androidx.media3.session.MediaSession;
import androidx.media3.session.PlayerInfo;
import androidx.media3.session.a6;
import androidx.media3.session.e3;
import androidx.media3.session.v3;
import androidx.media3.session.y1;

import com.google.common.util.concurrent.ListenableFuture;
import com.quatador.mobile.platform.phoenix.core.AuthActivity;
import com.quatador.mobile.platform.phoenix.core.AuthHelper;
import com.quatador.mobile.platform.phoenix.core.SignInException;

import kotlin.jvm.functions.Function1;

public final class ComposeCallbackAdapter implements ActivityResultCallback, DoubleFunction, ListenerSet.Event, a6.e, AuthHelper.d {
    /**
     * Reads only in the listener-event callback: 2 selects the playback-suppression event, and any
     * other value selects repeat mode.
     */
    public final int kind;
    /**
     * Holds the TransferParameters, AuthActivity, a6.e, State or PlayerInfo/y1.d object, depending
     * on which callback is used.
     */
    public final Object target;

    @Override
    public double invoke(double value) {
        TransferParameters transferParameters = (TransferParameters) this.target;
        // Passes the value through together with the target's a, b, c, d and gamma parameters.
        return ColorSpaceKt.response(value, transferParameters.getA(), transferParameters.getB(), transferParameters.getC(), transferParameters.getD(), transferParameters.getGamma());
    }

    public ComposeCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(int resultCode, Intent intent, SignInException exception) {
        ((AuthActivity) this.target).l(resultCode, intent, exception);
    }

    @Override
    public ListenableFuture d(v3 session, MediaSession.ControllerInfo controllerInfo, int key) {
        // The target serves as the a6.e handed to a6.d, and an i0 built from the same controller
        // and key is passed alongside it.
        return a6.d((e3) session, controllerInfo, key, (a6.e) this.target, new i0(controllerInfo, key));
    }

    /**
     * The State is read on every result, so the most recent Function1 it holds receives the
     * result.
     */
    @Override
    public void onActivityResult(Object result) {
        ((Function1) ((State) this.target).getValue()).invoke(result);
    }

    @Override
    public void invoke(Object listener) {
        // With kind 2 the target must be a PlayerInfo; with any other kind it must be a y1.d.
        switch (this.kind) {
            case 2:
                ((Player.Listener) listener).onPlaybackSuppressionReasonChanged(((PlayerInfo) this.target).x);
                return;
            default:
                ((Player.Listener) listener).onRepeatModeChanged(((y1.d) this.target).a.h);
        }
    }
}
