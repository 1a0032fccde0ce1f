/*
 * Invokes the suspending call in the current coroutine, adding no context switch or error
 * handling.
 */
package landaZo.core.presentation.base

internal suspend fun runCall(call: suspend () -> Unit) = call()
