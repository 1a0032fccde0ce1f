// Part of the stand-in A-cookie provider (see ACookieProvider).
package com.vzm.mobile.acookieprovider;

public interface ACookieChangeObserver {
    void onACookieDataChanged(ACookieData aCookieData);
}
