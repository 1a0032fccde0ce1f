/*
 * Copies conversation options and the manager's sorting, language, locale and analytics settings
 * into crash-report tags, one tag per setting. Every tag goes through CrashSystemManager. Nothing
 * is recorded while the manager is disabled, and each tag reaches whichever backend is active when
 * this runs.
 */
package landaZo.core.crashsystem

import landaZo.common.api.OWManager
import landaZo.core.ConversationOptions
import landaZo.core.utils.getCommentCreationStyle
import landaZo.core.utils.getConversationStyle
import landaZo.core.utils.getPreConversationStyle

object CrashSystemHelper {
    @Suppress("LongMethod")
    fun setConversationOptionsTags(
        owManager: OWManager,
        options: ConversationOptions
    ) {
        // An empty section becomes null, so no article-section tag is set rather than an empty
        // one.
        val articleSection = options.articleSettings?.additionalSettings?.section
            ?.takeIf { it.isNotEmpty() }
        val readOnlyMode = options.articleSettings?.additionalSettings?.readOnlyMode
        val headerStyle = options.articleSettings?.additionalSettings?.headerStyle
        // Empty sort text and empty BI data are also turned into null here. This decides whether
        // their tags are set further down.
        val sortOptionText = owManager.ui.customizations.sorting.sortOptionText
            .takeIf { it.isNotEmpty() }
        val initialSortOption = owManager.ui.customizations.sorting.initialSortOption
        val customBIData = owManager.analytics.analyticAdditionalInfo.customBIData
            .takeIf { it.isNotEmpty() }

        // Nullable values in this batch are turned into text with toString. A missing header style
        // or read-only flag is therefore tagged as the text "null" rather than skipped.
        CrashSystemManager.setTags(
            listOf(
                CrashSystemTag.ConversationOptionsDisplayArticleHeader(headerStyle.toString()),
                CrashSystemTag.ConversationOptionsReadOnly(readOnlyMode.toString()),
                CrashSystemTag.ConversationOptionsPreConversationStyle(
                    options.getPreConversationStyle().toString()
                ),
                CrashSystemTag.ConversationOptionsConversationStyle(
                    options.getConversationStyle().toString()
                ),
                CrashSystemTag.ConversationOptionsCommentCreationStyle(
                    options.getCommentCreationStyle().toString()
                ),
                CrashSystemTag.ConversationOptionsLanguageStrategy(
                    owManager.helpers.languageStrategy.toString()
                ),
                CrashSystemTag.ConversationOptionsLocaleStrategy(
                    owManager.helpers.localeStrategy.toString()
                ),
                CrashSystemTag.ConversationOptionsViewableMode(options.viewableMode.toString())
            )
        )
        // Section and sort text are tagged only when they are non-empty.
        articleSection?.let {
            CrashSystemManager.setTag(
                CrashSystemTag.ConversationOptionsArticleSection(it)
            )
        }
        sortOptionText?.let {
            CrashSystemManager.setTag(
                CrashSystemTag.ConversationOptionsSortOption(it.toString())
            )
        }
        CrashSystemManager.setTag(
            CrashSystemTag.ConversationOptionsInitialSortOption(initialSortOption.toString())
        )
        // An empty customBIData became null above, but the tag is still set here, with the text
        // "null".
        CrashSystemManager.setTag(
            CrashSystemTag.ConversationOptionsCustomBiData(customBIData.toString())
        )
    }
}
