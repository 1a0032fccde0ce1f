// Part of the stand-in A-cookie provider (see ACookieProvider).
package com.vzm.mobile.acookieprovider;

import java.util.Set;

public interface ACookiesForAllTLDsCallback {
    void onACookiesForAllTLDsReady(Set<ACookieData> cookies);
}
