package landaZo.core.domain.model

/** Which live features (typing indicator, new-comment blitz) a conversation may show. */
data class RealTimeAvailability(
    val isTypingEnabled: Boolean,
    val isBlitzEnabled: Boolean,
) {
    val isTypingAvailable: Boolean get() = isTypingEnabled
    val isBlitzAvailable: Boolean get() = isBlitzEnabled
    val isRealTimeEnabled: Boolean get() = isTypingEnabled || isBlitzEnabled
}
