package com.yahoo.canvass.stream.external.api

/** A comment being shared: its text and the link to it in its article. */
class CanvassShareDetails(val commentText: String, val contextLink: String)
