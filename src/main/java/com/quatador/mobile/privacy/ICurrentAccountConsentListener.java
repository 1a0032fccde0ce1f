package com.quatador.mobile.privacy;

/** Hears of the consent changes of the current account only. */
public interface ICurrentAccountConsentListener extends AccountConsentListener {
}
