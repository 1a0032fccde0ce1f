/*
 * The core options are built field by field. When an article is given it becomes local article
 * information; when it is null, the server supplies the article. displayArticleHeader switches
 * between the regular header and none, and the section passes through unchanged. Only the
 * read-only mode and the pre-conversation style are chosen by a case.
 */
package landaZo.common.options

import landaZo.common.api.model.settings.OWAdditionalSettings
import landaZo.common.api.model.settings.article.OWArticleAdditionalSettings
import landaZo.common.api.model.settings.article.OWArticleHeaderStyle
import landaZo.common.api.model.settings.article.OWArticleInformationStrategy
import landaZo.common.api.model.settings.article.OWArticleSettings
import landaZo.common.api.model.settings.article.OWReadOnlyMode
import landaZo.common.api.model.settings.preconversation.OWPreConversationSettings
import landaZo.common.api.model.settings.preconversation.style.OWPreConversationStyle
import landaZo.common.internal.model.settings.OWViewableMode

/**
 * The options of the static entry points (LandaZo) in the form the SDK's screens take. A
 * pre-conversation asked to list no comments becomes the button-only style; the screens open as
 * part of the SDK's own flow.
 */
fun ConversationOptions.toConversationOptions(): landaZo.core.ConversationOptions =
    landaZo.core.ConversationOptions(
        articleSettings = OWArticleSettings(
            articleInformationStrategy = article?.let { OWArticleInformationStrategy.Local(it) }
                ?: OWArticleInformationStrategy.Server,
            additionalSettings = OWArticleAdditionalSettings(
                section = articleSection,
                headerStyle = if (displayArticleHeader) OWArticleHeaderStyle.Regular else OWArticleHeaderStyle.None,
                readOnlyMode = when (readOnly) {
                    // This when has no else branch, so adding a ReadOnlyMode constant stops the
                    // code compiling until the new constant is mapped here. DEFAULT leaves the
                    // choice to the server.
                    ReadOnlyMode.DEFAULT -> OWReadOnlyMode.SERVER
                    ReadOnlyMode.ENABLE -> OWReadOnlyMode.ENABLE
                    ReadOnlyMode.DISABLE -> OWReadOnlyMode.DISABLE
                }
            )
        ),
        additionalSettings = OWAdditionalSettings(
            preConversationSettings = OWPreConversationSettings(
                preConversationStyle = if (maxCountOfPreConversationComments == 0) {
                    // Only exactly zero picks the button-only style. A limit of 0 gives
                    // CtaButtonOnly, while 3, or even a negative number, gives Regular.
                    OWPreConversationStyle.CtaButtonOnly
                } else {
                    OWPreConversationStyle.Regular
                }
            )
        ),
        viewableMode = OWViewableMode.PART_OF_FLOW
    )
