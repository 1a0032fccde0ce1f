package com.yahoo.canvass.stream.external.api

/**
 * What a shared comment carries besides its text, as the host gives it: the article's link and
 * title, the app's share text and the email subject; a blank value falls back to the library's.
 */
class CanvassShareContent(
    val contextUrl: String?,
    val contextTitle: String?,
    val shareContent: String?,
    val emailSubject: String?
)
