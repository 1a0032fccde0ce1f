package com.yahoo.canvass.stream.data.entity.gif

/** A gif the reader can attach to a comment: where its image is. */
class Gif(val url: String)
