package com.quatador.mobile.privacy;

/** Hears of the consent changes of every account. */
public interface IAnyAccountConsentListener extends AccountConsentListener {
}
