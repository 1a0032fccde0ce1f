package com.yahoo.canvass.widget.carousel.ui.enums

/** What a tap on a comments carousel card opened. */
enum class CarouselEventType { AUTHOR, MESSAGE, REPLIES }
