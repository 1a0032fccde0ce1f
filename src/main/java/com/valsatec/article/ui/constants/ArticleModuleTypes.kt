/*
 * Names the string keys that identify article module types. Because they are const vals, they can
 * be used in when branches and annotations.
 */
package com.valsatec.article.ui.constants

object ArticleModuleTypes {
    const val GAM_AD = "gamAd"
    const val TEST_MODULE = "testModule"
    const val HEADER_SMALL_MODULE = "headerModule"
    const val MORE_STORIES = "moreStories"
    const val SPACER = "spacer"
    /**
     * Some keys repeat the constant name in upper case while others are camelCase, so lookups must
     * match each exact string.
     */
    const val ARTICLE_PUBLISHER_COMPOSABLE = "ARTICLE_PUBLISHER_COMPOSABLE"
    const val ARTICLE_PUBLISHER_COMPOSABLE_TEXT = "ARTICLE_PUBLISHER_COMPOSABLE_TEXT"
    const val ARTICLE_PUBLISHER_COMPOSABLE_LOGO = "ARTICLE_PUBLISHER_COMPOSABLE_LOGO"
    const val CUSTOM_MODULE_1 = "customModule1"
    const val CUSTOM_MODULE_2 = "customModule2"
    const val SM_AD = "smAd"
    const val MODULE_TYPE_ARTICLE_ENGAGEMENT_BAR_UPSELL = "MODULE_TYPE_ARTICLE_ENGAGEMENT_BAR_UPSELL"
    const val MODULE_TYPE_ARTICLE_HEADER_UPSELL = "MODULE_TYPE_ARTICLE_HEADER_UPSELL"
}
