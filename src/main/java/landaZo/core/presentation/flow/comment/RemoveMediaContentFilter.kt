/*
 * Predicate that is true only for content of type IMAGE or ANIMATION, so text and every other type
 * fail it.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.appenum.ContentType
import landaZo.core.domain.model.Content

internal object RemoveMediaContentFilter : (Content) -> Boolean {

    override fun invoke(content: Content): Boolean {
        return content.type == ContentType.IMAGE ||
            content.type == ContentType.ANIMATION
    }
}
