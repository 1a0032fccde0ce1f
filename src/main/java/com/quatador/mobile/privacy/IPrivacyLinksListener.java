/*
 * Reports per account whether its privacy links changed, stayed the same, or failed with a
 * message.
 */
package com.quatador.mobile.privacy;

public interface IPrivacyLinksListener {
    void onPrivacyLinksChanged(IPrivacyAccount account, PrivacyLinksData privacyLinksData);

    void onPrivacyLinksNotChanged(IPrivacyAccount account);

    void onFailure(IPrivacyAccount account, String errorMessage);
}
