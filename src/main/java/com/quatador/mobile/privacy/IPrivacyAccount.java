/*
 * Describes an account to privacy features by its GUID and its authorization headers.
 */
package com.quatador.mobile.privacy;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import java.util.Map;

public interface IPrivacyAccount {
    String getGUID();

    Map<String, String> getAuthorizationHeaders();

    /**
     * By default the callback form hands the synchronous headers straight to the consumer on the
     * calling thread.
     */
    default void getAuthorizationHeaders(Consumer<Map<String, String>> consumer) {
        consumer.accept(this.getAuthorizationHeaders());
    }

    /**
     * User name and brand default to null when an implementation does not supply them.
     */
    @Nullable
    default String getUserName() {
        return null;
    }

    @Nullable
    default String getBrand() {
        return null;
    }
}
