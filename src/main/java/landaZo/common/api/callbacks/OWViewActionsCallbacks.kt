/*
 * A fun interface, so a Kotlin lambda can receive view actions.
 */
package landaZo.common.api.callbacks

import landaZo.common.api.model.OWViewSourceType

fun interface OWViewActionsCallbacks {
    fun callback(type: OWViewActionCallbackType, sourceType: OWViewSourceType, postId: String)
}
