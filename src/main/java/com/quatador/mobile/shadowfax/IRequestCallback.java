package com.quatador.mobile.shadowfax;

import androidx.annotation.NonNull;

/**
 * Result of a registration request.
 */
public interface IRequestCallback {
    void onSuccess();

    void onError(int requestErrorCode, @NonNull String errorMsg);
}
