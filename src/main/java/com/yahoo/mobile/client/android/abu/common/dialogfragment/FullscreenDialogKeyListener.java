/*
 * Bridges a dialog's key callbacks to YFullscreenDialogFragment's static handler, so the listener
 * itself keeps no state.
 */
package com.yahoo.mobile.client.android.abu.common.dialogfragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Forwards dialog key events to {@link YFullscreenDialogFragment}.
 */
public final class FullscreenDialogKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(final DialogInterface pInterface, final int pKeyCode, final KeyEvent pEvent) {
        // The returned boolean tells the dialog whether the key event was consumed.
        return YFullscreenDialogFragment.onDialogKey(pInterface, pKeyCode, pEvent);
    }
}
