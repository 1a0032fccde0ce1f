// Stand-in for the Embrace SDK (crash and performance reporting; not served by a registry): the
// click hook that instrumented listeners call before their own onClick. The stand-in records no
// taps.
package io.embrace.android.embracesdk;

import android.view.View;

public final class ViewSwazzledHooks {
    private ViewSwazzledHooks() {
    }

    public static final class OnClickListener {
        private OnClickListener() {
        }

        public static void _preOnClick(View.OnClickListener listener, View view) {
        }
    }
}
