package androidx.media3.session;

/**
 * Result listener of an HTTP call: b gets the body text on success (null for 204), a gets the
 * status code (-11 when the call failed) and the error, if there is one.
 */
public interface n3 {
    void a(int code, Exception error);

    void b(String body);
}
