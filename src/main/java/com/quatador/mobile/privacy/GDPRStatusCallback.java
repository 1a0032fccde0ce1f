/*
 * Delivers whether GDPR applies, or the exception that kept it unknown.
 */
package com.quatador.mobile.privacy;

public interface GDPRStatusCallback {
    void success(boolean isGDPR);

    void failure(Exception exception);
}
