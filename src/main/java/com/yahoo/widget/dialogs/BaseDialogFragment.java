package com.yahoo.widget.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the Fuji dialogs: keeps the application context of the host it is attached to, for
 * inflating and reading resources.
 */
public class BaseDialogFragment extends DialogFragment {
    protected Context mAppContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mAppContext = context.getApplicationContext();
    }
}
