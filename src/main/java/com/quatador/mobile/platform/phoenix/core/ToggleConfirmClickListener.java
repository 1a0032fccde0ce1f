/*
 * Handles the confirm button of an account row's toggle dialog. Unless the hosting
 * ManageAccountsActivity is finishing, it dismisses the dialog and passes the stored position, the
 * row's account and the given switch to the holder's callback through onAccountToggled.
 */
package com.quatador.mobile.platform.phoenix.core;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import io.embrace.android.embracesdk.internal.instrumentation.bytecode.OnClickBytecodeEntrypoint;

public final class ToggleConfirmClickListener implements View.OnClickListener {

    public final ManageAccountsAdapter.AccountRowHolder holder;
    public final Dialog dialog;
    public final int position;
    public final SwitchCompat switchView;

    public ToggleConfirmClickListener(ManageAccountsAdapter.AccountRowHolder holder, Dialog dialog, int position, SwitchCompat switchView) {
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
        this.switchView = switchView;
    }

    @Override
    public final void onClick(View view) {
        OnClickBytecodeEntrypoint.onClick(view);
        // If the activity is finishing, the dialog stays open and no callback runs.
        if (!((ManageAccountsActivity) holder.context).isFinishing()) {
            dialog.dismiss();
            holder.callback.onAccountToggled(position, holder.account, switchView);
        }
    }
}
