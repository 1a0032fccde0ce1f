package com.valsatec.article.ui.view.theme

/**
 * A font resource id (R.font.*).
 */
internal typealias ResId = Int
