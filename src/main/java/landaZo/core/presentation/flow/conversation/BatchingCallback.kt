package landaZo.core.presentation.flow.conversation

/**
 * Told by [SpotAsyncListDiffer] once a submitted list and all of its updates have been dispatched
 * to the list callback.
 */
internal interface BatchingCallback {
    fun onDispatch()
}
