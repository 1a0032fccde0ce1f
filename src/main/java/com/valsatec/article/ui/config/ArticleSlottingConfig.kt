/*
 * Holds slotting settings as an immutable value, with a fluent Builder whose setters each return
 * the same builder so calls chain before build(); the builder starts from the constructor's
 * defaults.
 */
package com.valsatec.article.ui.config

/**
 * Holds the configuration settings for slotting.
 */
data class ArticleSlottingConfig(

    val enableSlotting: Boolean = false,
    val slotParagraphs: Int = DEFAULT_SLOT_PARAGRAPHS,
    val maxSlots: Int = DEFAULT_MAX_SLOTS
) {

    /**
     * @return [ArticleSlottingConfig] newly created [ArticleSlottingConfig]
     */
    class Builder {
        private var enableSlotting = false
        private var slotParagraphs = DEFAULT_SLOT_PARAGRAPHS
        private var maxSlots =
            DEFAULT_MAX_SLOTS

        fun enableSlotting(enableSlotting: Boolean) = apply {
            this.enableSlotting =
                enableSlotting
        }

        fun slotParagraphs(slotParagraphs: Int) = apply { this.slotParagraphs = slotParagraphs }
        fun maxSlots(maxSlots: Int) = apply { this.maxSlots = maxSlots }
        /**
         * Each call creates a new config from the current fields, so a builder can be changed and
         * built again without altering earlier results.
         */
        fun build() =
            ArticleSlottingConfig(enableSlotting, slotParagraphs, maxSlots)
    }

    companion object {
        /**
         * Shared by the constructor defaults and the builder's initial values, so both paths start
         * from -1.
         */
        private const val DEFAULT_SLOT_PARAGRAPHS = -1
        private const val DEFAULT_MAX_SLOTS = -1
    }
}
