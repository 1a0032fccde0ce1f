package com.yahoo.data.bcookieprovider.internal;

import java.net.HttpCookie;
import java.util.List;

/** Callbacks between the provider and the stores it keeps identifiers and privacy cookies in. */
public final class InternalCallback {
    private InternalCallback() {
    }

    public interface InternalAccountIdentifiersSetCallback {
        /** status 0 on success, then the guid, the esid and the elsid now kept. */
        void onCompleted(int status, String guid, String esid, String elsid);
    }

    public interface PrivacyCookieChangeCallback {
        void onCompleted(int status, String privacyCookieValue, List<HttpCookie> cookies);
    }
}
