package landaZo.core.utils

import landaZo.core.utils.logger.OWLogger

internal class ViewableTimeEventHelper(private val sendEvent: (timeSpentInSeconds: Long) -> Unit) {
    private var readingStartMillis = 0L

    /**
     * To be called when view lifecycle relevant events happen:
     *
     * [isFirstTimeVisible] should be true only the first time a view appears
     * [isVisible] true when view is visible, false when it's not
     */
    fun handleViewVisibilityChanged(isFirstTimeVisible: Boolean, isVisible: Boolean, onFirstTimeViewed: () -> Unit = {}) {
        // onFirstTimeViewed runs before timing starts.
        if (isFirstTimeVisible) {
            onFirstTimeViewed()
        }
        if (isVisible) {
            startReading(true)
        } else {
            stopReading()
        }
    }

    fun startReading(isVisible: Boolean) {
        if (!isVisible) return
        // Keeps an earlier start if already reading, so repeated visible events don't restart the
        // timer.
        readingStartMillis = readingStartMillis.takeIf { it > 0L } ?: System.currentTimeMillis()
        OWLogger.d("viewableTime: Start reading")
    }

    fun stopReading() {
        if (readingStartMillis == 0L) return
        val readingDuration = System.currentTimeMillis() - readingStartMillis
        // A non-positive duration sends nothing, but the start is still reset.
        if (readingDuration > 0) {
            // Whole seconds, truncated: 2500 ms sends 2.
            val durationInSeconds = readingDuration / 1000
            OWLogger.d("viewableTime: Stop reading: $durationInSeconds")
            sendEvent(durationInSeconds)
        }
        // Reset so a second stopReading without a startReading sends nothing.
        readingStartMillis = 0L
    }
}
