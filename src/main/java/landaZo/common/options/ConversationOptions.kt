package landaZo.common.options

import android.os.Bundle
import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.common.sort.LandaZoSortOption

/**
 * Used to configure a conversation.
 * @param theme Theme - Used to configure conversation passing [LandaZoThemeParams].
 *          - Will override other theme configuration in your application.
 *          - If omitted, the default theme params are used.
 * @param maxCountOfPreConversationComments Specifies how many pre-messages are presented.
 * @param article Used to configure a conversation's article.
 * @param articleSection A section of the article (e.g. sports).
 * @param sortOptionsCustomTitles Used to set custom sort by titles
 * @param initialSortOption Used to set initial sort option
 * @param customBiData Custom Bi data
 * @param displayArticleHeader Used to indicate whether to display article header
 * @param readOnly Set how user can interact with conversation in Read Only mode
 * @constructor Creates a new configuration object.
 */
class ConversationOptions private constructor(
        val theme: LandaZoThemeParams,
        val maxCountOfPreConversationComments: Int,
        val article: Article?,
        val articleSection: String?,
        val sortOptionsCustomTitles: HashMap<LandaZoSortOption, Int>,
        val initialSortOption: LandaZoSortOption?,
        val displayArticleHeader: Boolean,
        var customBiData: HashMap<String, String>,
        val readOnly: ReadOnlyMode
) {

    /**
     * Unlike the Builder default, displayArticleHeader is false here, so this differs from
     * Builder().build().
     */
    internal constructor() : this(
            theme = LandaZoThemeParams.DEFAULT_THEME_PARAMS,
            maxCountOfPreConversationComments = 2,
            article = null,
            articleSection = null,
            sortOptionsCustomTitles = HashMap(),
            initialSortOption = null,
            displayArticleHeader = false,
            customBiData = HashMap(),
            readOnly = defaultReadOnly
    )

    /**
     * The theme and article entries are merged flat into this same bundle, so their keys must stay
     * distinct from these. putAll overwrites any key that is already present.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle().apply {
            putInt(BUNDLE_KEY_MAX_COUNT_PRE_CONV_COMMENT, maxCountOfPreConversationComments)
            putBoolean(BUNDLE_DISPLAY_ARTICLE_HEADER, displayArticleHeader)
            putString(BUNDLE_ARTICLE_SECTION, articleSection)
            putSerializable(BUNDLE_SORT_OPTIONS_CUSTOM_TITLES, sortOptionsCustomTitles)
            putSerializable(BUNDLE_INITIAL_SORT_OPTION, initialSortOption)
            putSerializable(BUNDLE_CUSTOM_BI_DATA, customBiData)
            putSerializable(BUNDLE_READ_ONLY, readOnly)
        }
        bundle.putAll(theme.toBundle())
        // The flag is needed because Article.fromBundle on this bundle would always return a
        // non-null Article. Without it, a null article would come back as an article with all
        // fields null.
        if (article != null) {
            bundle.putBoolean(BUNDLE_HAS_ARTICLE, true)
            bundle.putAll(article.toBundle())
        } else {
            bundle.putBoolean(BUNDLE_HAS_ARTICLE, false)
        }

        return bundle
    }

    /**
     * Builder
     *
     * @property theme Theme parameters, the default theme params if omitted.
     * @property maxCountOfPreConversationComments Specifies how many pre-messages are presented.
     * @property article Used to configure a conversation's article.
     * @property articleSection  article section.
     */
    data class Builder constructor(
            private var theme: LandaZoThemeParams = LandaZoThemeParams.DEFAULT_THEME_PARAMS,
            private var maxCountOfPreConversationComments: Int = 2,
            private var article: Article? = null,
            private var articleSection: String? = null,
            private val sortOptionsCustomTitles: HashMap<LandaZoSortOption, Int> = HashMap(),
            private var initialSortOption: LandaZoSortOption? = null,
            private var displayArticleHeader: Boolean = true,
            private var customBiData: HashMap<String, String> = HashMap(),
            private var readOnly: ReadOnlyMode = defaultReadOnly
    ) {

        /**
         * Add theme parameters
         *
         * @param theme Theme parameters.
         */
        fun addTheme(theme: LandaZoThemeParams) = apply { this.theme = theme }

        /**
         * Add max count of preConversationComments
         *
         * @param counter Specifies how many pre-messages are presented.
         *          Negative values fall back to 2, values above 16 are capped at 16.
         */
        fun addMaxCountOfPreConversationComments(counter: Int) = apply {

            // For example, -5 becomes 2, 20 becomes 16, and 0 stays 0.
            maxCountOfPreConversationComments = when {
                counter < 0 -> 2
                counter > 16 -> 16
                else -> counter.toInt()
            }
        }

        /**
         * Configure article
         *
         * @param article Used to configure a conversation's article.
         * @return this builder
         */
        fun configureArticle(article: Article?) = apply { this.article = article }

        /**
         * Configure articleSection
         *
         * @param section A section of the article (e.g. sports).
         * @return this builder
         */
        fun configureArticleSection(section: String?) =
                apply { this.articleSection = section }

        /**
         * Add custom sort by titles that are shown in the sort by drop menu
         *
         * @param type which should be of type {@link LandaZoSortOption}
         * @param textResId Sort title to be shown in the sort by drop menu for the given type
         * @return this builder
         */
        fun setCustomSortByOptionText(
            type: LandaZoSortOption,
            textResId: Int
        ) = apply {
            // A second call for the same type replaces the earlier title. build hands over this
            // same map instance, so entries added afterwards also appear in options already built.
            sortOptionsCustomTitles[type] = textResId
        }

        /**
         * Sets the initial sort option affecting the initial sort type of the conversation
         *
         * @param option LandaZoSortOption
         * @return this builder
         */
        fun setInitialSort(option: LandaZoSortOption) =
                apply { this.initialSortOption = option }

        /**
         * Sets the customBiData
         *
         * @param customBiData HashMap<String, String>
         * @return this builder
         */
        fun setCustomBiData(customBiData: HashMap<String, String>) =
                apply { this.customBiData = customBiData }

        /**
         * Sets whether to display article header or not
         *
         * @param shouldDisplay Boolean
         * @return this builder
         */
        fun setDisplayArticleHeader(shouldDisplay: Boolean) =
                apply { this.displayArticleHeader = shouldDisplay }

        /**
         * Set whether to enable read only mode
         *
         * @param readOnly ReadOnlyMode
         * @return this builder
         */
        fun setReadOnly(readOnly: ReadOnlyMode) =
                apply { this.readOnly = readOnly}

        /**
         * Build ConversationOptions
         *
         * @return ConversationOptions
         */
        fun build(): ConversationOptions {
            // The maps are passed on without copying.
            return ConversationOptions(
                    theme, maxCountOfPreConversationComments, article, articleSection,
                    sortOptionsCustomTitles, initialSortOption, displayArticleHeader, customBiData, readOnly)
        }
    }

    companion object {
        /**
         * Shared by the internal constructor and the Builder so both start in the same read-only
         * mode.
         */
        val defaultReadOnly = ReadOnlyMode.DEFAULT

        /**
         * Full-class-name prefixes keep these keys apart from the theme and article entries stored
         * in the same bundle.
         */
        private const val BUNDLE_KEY_MAX_COUNT_PRE_CONV_COMMENT = "landaZo.common.options.ConversationOptions.BUNDLE_KEY_MAX_COUNT_PRE_CONV_COMMENT"
        private const val BUNDLE_ARTICLE_SECTION = "landaZo.common.options.ConversationOptions.BUNDLE_ARTICLE_SECTION"
        private const val BUNDLE_HAS_ARTICLE = "landaZo.common.options.ConversationOptions.BUNDLE_HAS_ARTICLE"
        private const val BUNDLE_SORT_OPTIONS_CUSTOM_TITLES = "landaZo.common.options.ConversationOptions.BUNDLE_SORT_OPTIONS_CUSTOM_TITLES"
        private const val BUNDLE_INITIAL_SORT_OPTION = "landaZo.common.options.ConversationOptions.BUNDLE_INITIAL_SORT_OPTION"
        private const val BUNDLE_CUSTOM_BI_DATA = "landaZo.common.options.ConversationOptions.BUNDLE_CUSTOM_BI_DATA"
        private const val BUNDLE_DISPLAY_ARTICLE_HEADER = "landaZo.common.options.ConversationOptions.BUNDLE_DISPLAY_ARTICLE_HEADER"
        private const val BUNDLE_READ_ONLY = "landaZo.common.options.ConversationOptions.BUNDLE_READ_ONLY"

        /**
         * A null bundle yields the Builder defaults, including a shown article header, not the
         * internal constructor's defaults.
         */
        fun fromBundle(bundle: Bundle?): ConversationOptions {
            return if (bundle == null) {
                Builder().build()
            } else {
                val builder = Builder().apply {
                    // A missing key reads as 0, which the clamp keeps as 0 rather than falling
                    // back to 2.
                    addMaxCountOfPreConversationComments(bundle.getInt(BUNDLE_KEY_MAX_COUNT_PRE_CONV_COMMENT))
                    // The theme is read back from the same flat bundle that toBundle merged it
                    // into.
                    addTheme(LandaZoThemeParams.fromBundle(bundle))

                    // A missing flag reads as false, so no article is set.
                    if (bundle.getBoolean(BUNDLE_HAS_ARTICLE)) {
                        configureArticle(Article.fromBundle(bundle))
                    }

                    configureArticleSection(bundle.getString(BUNDLE_ARTICLE_SECTION))
                    // The result is null when the key is missing or holds something else.
                    // Otherwise the entries are copied one by one into the builder's own map.
                    val sortOptionsCustomTitle = bundle.getSerializable(
                        BUNDLE_SORT_OPTIONS_CUSTOM_TITLES
                    ) as? HashMap<LandaZoSortOption, Int>
                    sortOptionsCustomTitle?.forEach { (k: LandaZoSortOption, v: Int) ->
                        setCustomSortByOptionText(k, v)
                    }

                    // When absent, the initial sort option stays null.
                    val initialSort =
                        bundle.getSerializable(BUNDLE_INITIAL_SORT_OPTION) as? LandaZoSortOption
                    if (initialSort != null) {
                        setInitialSort(initialSort)
                    }

                    // Unlike the sort titles, this replaces the builder's map with the
                    // deserialized instance itself.
                    val customBIData =
                            bundle.getSerializable	(BUNDLE_CUSTOM_BI_DATA) as? HashMap<String, String>
                    if (customBIData != null) {
                        setCustomBiData(customBIData)
                    }

                    // A missing key reads as false, which overrides the Builder default of true.
                    setDisplayArticleHeader(bundle.getBoolean(BUNDLE_DISPLAY_ARTICLE_HEADER))


                    // When absent or of another type, the default read-only mode is kept.
                    val readOnly = bundle.getSerializable(BUNDLE_READ_ONLY) as? ReadOnlyMode
                    if (readOnly != null) {
                        setReadOnly(readOnly)
                    }
                }

                builder.build()
            }
        }
    }
}
