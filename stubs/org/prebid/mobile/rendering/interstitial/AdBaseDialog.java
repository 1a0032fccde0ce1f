// Stand-in for the Prebid Mobile SDK (not served by any registry; an ad network is not rebuilt): the
// base of the SDK's full-screen ad dialogs. Its close button (handleCloseClick) closes the dialog.
package org.prebid.mobile.rendering.interstitial;

import android.app.Dialog;
import android.content.Context;

public class AdBaseDialog extends Dialog {

    public AdBaseDialog(Context context) {
        super(context);
    }

    public void handleCloseClick() {
        dismiss();
    }
}
