/*
 * Wraps one related-stories lookup in a cold flow that emits Loading, then Error for an empty list
 * or Success with the provider's result; each collection repeats the request.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.config.NCPRequestConfig
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RelatedStoriesContentUsecase {
    operator fun invoke(
        id: String,
        ncpRequestConfig: NCPRequestConfig?,
        moduleType: String,
        listId: String?
    ): Flow<UiState<List<ArticleContent>>> = flow {
        emit(UiState.Loading())
        ViewUtils.logDebug(
            RelatedStoriesContentUsecase::class.simpleName ?: "",
            "invoke: getRelatedStories..."
        )
        // With no provider set, the safe call skips its arguments too, so the config's non-null
        // assertion throws, inside the flow, only when a provider exists.
        val res = ArticleUIController.relatedStoriesContentProvider?.getRelatedStories(
            type = moduleType,
            uuid = id,
            listId = listId,
            config = ncpRequestConfig!!
        )
        ViewUtils.logDebug(
            RelatedStoriesContentUsecase::class.simpleName ?: "",
            "invoke: $id +++ $ncpRequestConfig +++ $moduleType +++ $listId"
        )
        ViewUtils.logDebug(RelatedStoriesContentUsecase::class.simpleName ?: "", "invoke: $res")
        // Only a non-null empty list is an error; a null result, as from a missing provider, falls
        // through to Success.
        if (res?.isEmpty() == true) {
            emit(UiState.Error("Oops something went wrong", null))
        } else {
            ViewUtils.logDebug(RelatedStoriesContentUsecase::class.simpleName ?: "", "invoke: success")
            emit(UiState.Success(res))
        }
    }
}
