/*
 * Ends an inline consent request, such as the PCE opt-in, with success or an exception.
 */
package com.quatador.mobile.privacy;

public interface InlineConsentCallback {
    void onSuccess();

    void onError(Exception e);
}
