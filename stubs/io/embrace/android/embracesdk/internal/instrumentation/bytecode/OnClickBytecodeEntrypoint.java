// Stand-in for the Embrace SDK (crash and performance reporting; not served by a registry): the
// entry point instrumented click listeners call. The stand-in records no taps.
package io.embrace.android.embracesdk.internal.instrumentation.bytecode;

import android.view.View;

public final class OnClickBytecodeEntrypoint {
    private OnClickBytecodeEntrypoint() {
    }

    public static void onClick(View view) {
    }
}
