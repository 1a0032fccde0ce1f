package com.quatador.mobile.privacy;

/** Hears of consent changes: see IAnyAccountConsentListener and ICurrentAccountConsentListener. */
public interface AccountConsentListener {
    void onConsentChanged(ConsentRecord consentRecord);
}
