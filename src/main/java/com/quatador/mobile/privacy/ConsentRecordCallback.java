/*
 * Delivers either the consent record asked for or the exception instead.
 */
package com.quatador.mobile.privacy;

public interface ConsentRecordCallback {
    void success(ConsentRecord consentRecord);

    void failure(Exception exception);
}
