/*
 * Holds the query id, namespace and version sent when fetching slide pages.
 */
package com.valsatec.article.ui.constants

const val SLIDES_QUERY_ID = "slides"
const val SLIDES_NAMESPACE = "media"
const val SLIDES_VERSION = "v1"
