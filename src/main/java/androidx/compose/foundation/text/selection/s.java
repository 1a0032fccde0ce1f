/*
 * Static helpers that add a pending-intent action with a null subtype to a slice builder, set a
 * view's outline spot-shadow color, and create a biometric prompt builder bound to a Phoenix
 * activity.
 */
package androidx.compose.foundation.text.selection;

import android.app.PendingIntent;
import android.app.slice.Slice;
import android.hardware.biometrics.BiometricPrompt;
import android.view.View;

import com.quatador.mobile.platform.phoenix.core.PhoenixBaseActivity;

public final class s {
    public static void addAction(Slice.Builder builder, PendingIntent pendingIntent, Slice slice) {
        builder.addAction(pendingIntent, slice, null);
    }

    public static void setOutlineSpotShadowColor(int color, View view) {
        view.setOutlineSpotShadowColor(color);
    }

    public static BiometricPrompt.Builder newBiometricPromptBuilder(PhoenixBaseActivity basePhoenixActivity) {
        return new BiometricPrompt.Builder(basePhoenixActivity);
    }
}
