package landaZo.core.view

/**
 * Told by [PreConversationLayout] when it scrolls into view for the first time, and each later
 * time it comes into view or leaves it.
 */
interface PreConversationVisibilityListener {
    fun onPreConversationFirstTimeVisible()

    fun onPreConversationBecameVisible()

    fun onPreConversationBecomeInvisible()
}
