package landaZo.core.data.remote

/** Told when requests start failing for want of a network, and when they work again. */
interface NetworkErrorListener {
    fun onErrorOccurs(exception: Exception)

    fun onErrorHasGone()
}
