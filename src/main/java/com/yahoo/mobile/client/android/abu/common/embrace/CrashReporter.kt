/*
 * Sends log messages, breadcrumbs, exceptions, tags and a hashed user id to both Embrace and
 * Firebase Crashlytics, and also serves as the crash manager's delegate. Both SDK singletons are
 * fetched once, when the object is first used. Every call checks each backend on its own: Embrace
 * must be started, and Crashlytics collection must be enabled. Until init turns a backend on, that
 * backend silently drops data. checkAndSetup should therefore follow init. User ids are never sent
 * raw; each backend gets a SHA-256 hex digest of the account guid.
 */
package com.yahoo.mobile.client.android.abu.common.embrace

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quatador.mobile.platform.phoenix.core.IAccount
import com.yahoo.mobile.client.share.crashmanager.YCrashManagerDelegate
import com.yahoo.mobile.client.share.crashmanager.YCrashSeverity
import io.embrace.android.embracesdk.Embrace
import io.embrace.android.embracesdk.Severity
import java.security.MessageDigest

object CrashReporter : YCrashManagerDelegate {

    private val embraceLogger: Embrace

    private val firebaseCrashlyticsLogger: FirebaseCrashlytics

    /**
     * Keys for the tag maps passed to info, warn and error. Each backend receives the constant's
     * name, such as "AccountHelper", as the key string.
     */
    enum class Tag {
        AccountHelper
    }

    /**
     * This runs on first access to CrashReporter, so even a call to info made before init fetches
     * both SDK instances.
     */
    init {
        embraceLogger = Embrace.getInstance()
        firebaseCrashlyticsLogger = FirebaseCrashlytics.getInstance()
    }

    /**
     * Java's %x formats a negative Byte as its unsigned value, so every byte gives exactly two
     * lowercase digits: 10 gives "0a" and -1 gives "ff".
     */
    private fun Byte.toHex(): CharSequence = "%02x".format(this)

    private fun getHashedUserIdForCrashlytics(account: IAccount?): String {
        // A null account, a null guid and an empty guid all become null here, so the method
        // returns an empty string instead of a hash.
        val guid = account?.guid?.ifEmpty { null }
        val crashlyticsUserId = guid?.let {
            hashToFirebaseUserId(it)
        }.orEmpty()
        return crashlyticsUserId
    }

    private fun hashToFirebaseUserId(input: String): String {
        // SHA-256 always yields 32 bytes, so the result is always 64 hex characters, whatever the
        // guid's length.
        val bytes = MessageDigest
            .getInstance("SHA-256")
            .digest(input.toByteArray())
        return bytes.joinToString("") {
            it.toHex()
        }
    }

    private fun isEmbraceAlreadyEnabled(): Boolean {
        return embraceLogger.isStarted
    }

    private fun isFirebaseCrashlyticsAlreadyEnabled(): Boolean {
        return firebaseCrashlyticsLogger.isCrashlyticsCollectionEnabled
    }

    /**
     * If already initialized does more further checks
     * on the provided parameter like performing
     * appropriate actions on selected [account]
     */
    fun checkAndSetup(account: IAccount?) {
        // remove any existing user and try to assign possible account
        if (isEmbraceAlreadyEnabled()) {
            // For Embrace, a null account clears the identifier. A non-null account whose guid is
            // empty sets an empty identifier instead.
            if (account != null) {
                val crashlyticsUserId = getHashedUserIdForCrashlytics(account)
                Embrace.getInstance().setUserIdentifier(crashlyticsUserId)
            } else {
                Embrace.getInstance().clearUserIdentifier()
            }
        }

        if (isFirebaseCrashlyticsAlreadyEnabled()) {
            // Crashlytics has no clear step here, so a null account sets its user id to an empty
            // string.
            val crashlyticsUserId = getHashedUserIdForCrashlytics(account)
            firebaseCrashlyticsLogger.setUserId(crashlyticsUserId)
        }
    }

    /**
     * @param message string to which severities are logged to
     * @param tag select [Tag] values to be logged into sessions
     */
    fun info(message: String, tag: Map<Tag, String>? = null) {
        val severity = Severity.INFO
        val message1 = message

        // The message goes to Embrace with the tag map re-keyed by enum name. Crashlytics instead
        // stores each tag as a custom key, which stays on later reports until overwritten, and
        // then logs the message with an "INFO: " prefix.
        if (isEmbraceAlreadyEnabled()) {
            embraceLogger.logMessage(message1, severity, tag?.mapKeys { it.key.name })
        }

        if (isFirebaseCrashlyticsAlreadyEnabled()) {
            tag?.forEach {
                firebaseCrashlyticsLogger.setCustomKey(it.key.name, it.value)
            }
            firebaseCrashlyticsLogger.log("INFO: $message1")
        }
    }

    /**
     * @param message string to which severities are logged to
     * @param tag select [Tag] values to be logged into sessions
     */
    fun warn(message: String, tag: Map<Tag, String>? = null) {
        // Same flow as info, with WARNING severity and a "WARNING: " prefix.
        val severity = io.embrace.android.embracesdk.Severity.WARNING
        val message1 = message

        if (isEmbraceAlreadyEnabled()) {
            embraceLogger.logMessage(message1, severity, tag?.mapKeys { it.key.name })
        }

        if (isFirebaseCrashlyticsAlreadyEnabled()) {
            tag?.forEach {
                firebaseCrashlyticsLogger.setCustomKey(it.key.name, it.value)
            }
            firebaseCrashlyticsLogger.log("WARNING: $message1")
        }
    }

    /**
     * @param message string to which severities are logged to
     * @param tag select [Tag] values to be logged into sessions
     */
    fun error(message: String, tag: Map<Tag, String>? = null) {
        // Same flow as info, with ERROR severity and an "ERROR: " prefix.
        val severity = io.embrace.android.embracesdk.Severity.ERROR
        val message1 = message

        if (isEmbraceAlreadyEnabled()) {
            embraceLogger.logMessage(message1, severity, tag?.mapKeys { it.key.name })
        }

        if (isFirebaseCrashlyticsAlreadyEnabled()) {
            tag?.forEach {
                firebaseCrashlyticsLogger.setCustomKey(it.key.name, it.value)
            }
            firebaseCrashlyticsLogger.log("ERROR: $message1")
        }
    }

    /**
     * @param shouldEmbraceEnabled  indicates if Embrace should be started
     * @param shouldFirebaseCrashlyticsEnabled  indicates if Crashlytics collection should be enabled
     */
    fun init(
        context: Context,
        shouldEmbraceEnabled: () -> Boolean,
        shouldFirebaseCrashlyticsEnabled: () -> Boolean
    ) {
        // Each predicate is evaluated once, here. This method never turns Crashlytics collection
        // off; it only enables it when asked.
        if (shouldEmbraceEnabled()) {
            Embrace.getInstance().start(context)
        }

        if (shouldFirebaseCrashlyticsEnabled()) {
            firebaseCrashlyticsLogger.isCrashlyticsCollectionEnabled = true
        }
    }

    override fun logBreadcrumb(breadcrumb: String?) {
        // A null breadcrumb is ignored. Crashlytics receives the breadcrumb as a plain log line
        // with no severity prefix.
        breadcrumb?.let {
            if (isEmbraceAlreadyEnabled()) {
                embraceLogger.addBreadcrumb(breadcrumb)
            }

            if (isFirebaseCrashlyticsAlreadyEnabled()) {
                firebaseCrashlyticsLogger.log(breadcrumb)
            }
        }
    }

    override fun logException(throwable: Throwable?, ycmSeverity: YCrashSeverity?) {
        throwable?.let {
            // FATAL and ERROR both map to ERROR, and WARNING stays WARNING. A null or any other
            // severity becomes INFO.
            val severityLdr = when (ycmSeverity) {
                YCrashSeverity.FATAL, YCrashSeverity.ERROR -> Severity.ERROR
                YCrashSeverity.WARNING -> Severity.WARNING
                else -> Severity.INFO
            }

            if (isEmbraceAlreadyEnabled()) {
                embraceLogger.logException(throwable, severityLdr)
            }

            if (isFirebaseCrashlyticsAlreadyEnabled()) {
                // The key is set before recordException so that this report carries the severity
                // name, for example "ERROR". The next call overwrites it.
                firebaseCrashlyticsLogger.setCustomKey("exception_severity", severityLdr.name)
                firebaseCrashlyticsLogger.recordException(throwable)
            }
        }
    }

    override fun setTag(key: String?, value: String?) {
        // Nothing is recorded unless both key and value are non-null.
        key?.let { keyLdt ->
            value?.let { valueLdt ->
                if (isEmbraceAlreadyEnabled()) {
                    embraceLogger.addSessionProperty(keyLdt, valueLdt, false)
                }

                if (isFirebaseCrashlyticsAlreadyEnabled()) {
                    firebaseCrashlyticsLogger.setCustomKey(keyLdt, valueLdt)
                }
            }
        }
    }
}
