package androidx.compose.foundation.lazy.layout;

/**
 * Holder of two captured values, for the error display of a failed sign-in: the sign-in screen and
 * the result it finishes with.
 */
public final class SignInErrorDisplay {

    public final Object activity;

    public final Object resultData;

    public SignInErrorDisplay(Object activity, Object resultData) {
        this.activity = activity;
        this.resultData = resultData;
    }
}
