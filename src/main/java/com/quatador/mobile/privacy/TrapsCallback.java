package com.quatador.mobile.privacy;

import android.net.Uri;

public interface TrapsCallback {
    /** The trap page to show, or null when there is none. */
    void success(Uri trapUri);

    void failure(Exception exception);
}
