/*
 * A bare signal, with no details, that consent has changed.
 */
package com.quatador.mobile.privacy;

public interface IConsentListener {
    void onConsentChanged();
}
