// Stand-in for the Embrace SDK (crash and performance reporting; not served by a registry): a
// traced span the app stops when the traced work ends.
package io.embrace.android.embracesdk.spans;

public interface EmbraceSpan {
    /** Ends the span; false when it had already ended. */
    boolean stop();
}
