/*
 * Declares three top-level string constants in the sections package.
 */
package com.valsatec.article.ui.view.sections

const val PRESTIGE = "prestige"
const val FULL_VIEW_PORT = "full_viewport"
const val STANDARD = "standard"
