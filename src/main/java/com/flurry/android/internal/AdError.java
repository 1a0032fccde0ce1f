/*
 * Holds an immutable pair of a numeric error code and a message, with named codes for malformed or
 * bad-status responses, unknown request failures and requests aborted before initialization
 * completes.
 */
package com.flurry.android.internal;

import androidx.annotation.NonNull;

public class AdError {
    public static final int ERR_INVALID_RESPOSE_FORMAT = 106012;
    public static final int ERR_INVALID_STATUS_IN_RESPONSE = 106013;
    public static final int ERR_REQUEST_UNKNOWN = 106014;
    public static final int ERR_REQUEST_ABORTED_INITIALIZATION_INCOMPLETE = 106015;

    public final int errorCode;

    public final String message;

    public AdError(int errorCode, @NonNull String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getMessage() { return this.message; }

    @Override
    public String toString() {
        // Example: code 106013 with message "bad" gives {AdError[code=106013,msg=bad]}; a null
        // message is printed as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("{AdError[code=");
        sb.append(this.errorCode);
        sb.append(",msg=");
        sb.append(this.message);
        sb.append("]}");

        return sb.toString();
    }
}
