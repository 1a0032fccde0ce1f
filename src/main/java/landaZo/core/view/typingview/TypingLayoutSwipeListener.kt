package landaZo.core.view.typingview

/** What the live indicator's layout reports as it is tapped or swiped away. */
internal interface TypingLayoutSwipeListener {
    fun onViewClicked()

    fun onViewStartDrag() {}

    fun onViewResetPosition() {}

    fun onViewOffScreen() {}
}
