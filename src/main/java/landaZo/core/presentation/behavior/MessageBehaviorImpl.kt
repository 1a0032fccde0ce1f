/*
 * Satisfies the MessageBehavior contract with init and destroy hooks that take no action.
 */
package landaZo.core.presentation.behavior

import android.content.Context

internal class MessageBehaviorImpl : MessageBehavior {

    override fun init(context: Context) {
    }

    override fun destroy() {
    }
}
