/*
 * Community question text, which may be null, plus its display style.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.common.api.model.settings.conversation.style.OWCommunityQuestionsStyle

internal data class CommunityQuestionModel(
	val communityQuestion: String?,
	val questionsStyle: OWCommunityQuestionsStyle
)
