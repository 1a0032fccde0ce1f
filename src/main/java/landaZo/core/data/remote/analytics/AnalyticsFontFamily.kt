package landaZo.core.data.remote.analytics

/** Whether the host set its own font for the SDK's texts, as analytics reports it. */
enum class AnalyticsFontFamily {
    DEFAULT, CUSTOM,
}
