/*
 * Supplies the coroutine dispatchers for I/O work and main-thread work behind one interface.
 */
package landaZo.core.utils.coroutine

import kotlinx.coroutines.CoroutineDispatcher

interface DispatchersProvider {
    val IO: CoroutineDispatcher
    val main: CoroutineDispatcher
}
