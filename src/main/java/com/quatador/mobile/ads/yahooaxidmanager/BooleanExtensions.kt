package com.quatador.mobile.ads.yahooaxidmanager

/** 1 for true, 0 for false, as the analytics attributes carry flags. */
fun Boolean.toBinary(): Int = if (this) 1 else 0

fun Boolean.inverted(): Boolean = !this
