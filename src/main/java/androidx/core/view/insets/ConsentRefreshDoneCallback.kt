package androidx.core.view.insets

/**
 * R8-merged holder (the app's own code, kept where R8 put it): the account library's lifecycle
 * observer, which a ConsentRefreshTask tells when the refresh at app start is done.
 */
class ConsentRefreshDoneCallback(@JvmField val observer: Any)
