package landaZo.core.android.preferences

/**
 * Process-wide, in-memory spot and page view IDs; both start empty.
 */
internal object LocalPreferences {

    internal var spotId: String = ""
    internal var pageViewId: String = ""
}
