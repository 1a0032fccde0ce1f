package landaZo.core.view

/** Told when a tracked view comes into sight (the first time, and again) or leaves it. */
interface ViewVisibilityListener {
    fun onViewFirstTimeVisible()

    fun onViewBecameVisible()

    fun onViewBecomeInvisible()
}
