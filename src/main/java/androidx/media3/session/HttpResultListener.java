package androidx.media3.session;

/**
 * Result listener of an HTTP call: onSuccess gets the body text on success (null for 204),
 * onError gets the status code (-11 when the call failed) and the error, if there is one.
 */
public interface HttpResultListener {
    void onError(int code, Exception error);

    void onSuccess(String body);
}
