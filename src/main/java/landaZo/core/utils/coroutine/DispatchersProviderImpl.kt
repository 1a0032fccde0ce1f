/*
 * Hands out the kotlinx Dispatchers.IO and Dispatchers.Main. Each getter reads the shared
 * dispatcher again on every access and keeps no copy.
 */
package landaZo.core.utils.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatchersProviderImpl : DispatchersProvider {
    override val IO: CoroutineDispatcher get() = Dispatchers.IO
    override val main: CoroutineDispatcher get() = Dispatchers.Main
}
