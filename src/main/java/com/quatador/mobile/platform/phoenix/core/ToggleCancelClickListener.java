/*
 * Handles the cancel button of the dialog tied to an account row's toggle. It closes the dialog,
 * sets the row's switch back on, updates the row to match and logs the cancellation.
 */
package com.quatador.mobile.platform.phoenix.core;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import io.embrace.android.embracesdk.internal.instrumentation.bytecode.OnClickBytecodeEntrypoint;

public final class ToggleCancelClickListener implements View.OnClickListener {

    public final ManageAccountsAdapter.AccountRowHolder holder;
    public final Dialog dialog;

    public ToggleCancelClickListener(ManageAccountsAdapter.AccountRowHolder holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        OnClickBytecodeEntrypoint.onClick(view);
        SwitchCompat toggle = holder.toggleSwitch;
        // holder.context must be a ManageAccountsActivity or the cast fails. If that activity is
        // finishing, the click does nothing, so the dialog is never dismissed on a closing screen.
        if (!((ManageAccountsActivity) holder.context).isFinishing()) {
            dialog.dismiss();
            toggle.setChecked(true);
            // Passes the state read back after setChecked(true), so the row is updated as switched
            // on.
            holder.updateToggle(toggle.isChecked());
            AnalyticsTracker.getInstance().getClass();
            AnalyticsTracker.logEvent("phnx_manage_accounts_toggle_off_cancel", null);
        }
    }
}
