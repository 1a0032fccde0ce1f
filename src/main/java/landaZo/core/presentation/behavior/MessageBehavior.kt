/*
 * Lets a message behavior be set up with a context, then released.
 */
package landaZo.core.presentation.behavior

import android.content.Context

interface MessageBehavior {
    fun init(context: Context)

    fun destroy()
}
