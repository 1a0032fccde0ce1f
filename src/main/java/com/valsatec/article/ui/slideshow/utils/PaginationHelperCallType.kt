/*
 * A two-valued enum that separates an original call from a later pagination call.
 */
package com.valsatec.article.ui.slideshow.utils

enum class PaginationHelperCallType{
    ORIGINAL_CALL,

    PAGINATION_CALL,
}
