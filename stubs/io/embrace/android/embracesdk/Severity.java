// Stand-in for the Embrace SDK (crash and performance reporting; not served by a registry): the
// log severities the app passes.
package io.embrace.android.embracesdk;

public enum Severity {
    INFO,
    WARNING,
    ERROR
}
