/*
 * A fun interface, so a Kotlin lambda can receive flow actions.
 */
package landaZo.common.api.callbacks

import landaZo.common.api.model.OWFlowSourceType

fun interface OWFlowActionsCallbacks {
    fun callback(type: OWFlowActionCallbackType, sourceType: OWFlowSourceType, postId: String)
}
