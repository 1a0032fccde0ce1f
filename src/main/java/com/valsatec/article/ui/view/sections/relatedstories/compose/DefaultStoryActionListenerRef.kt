/*
 * Wraps the view model's onItemClicked as a no-argument function; a null listener is returned
 * unchanged.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

import com.valsatec.article.ui.interfaces.IArticleActionListener

class DefaultStoryActionListenerRef(private val receiver: RelatedStoryComposeVM) : Function0<IArticleActionListener?> {
    override operator fun invoke(): IArticleActionListener? {
        return receiver.onItemClicked()
    }
}
