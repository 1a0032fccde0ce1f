package com.quatador.mobile.platform.phoenix.core

/** How long the app may stay in the background before the app lock asks again. */
enum class TimeoutIntervals(private val millis: Long) {
    ONE_MINUTE(60_000L),
    FIVE_MINUTES(300_000L),
    FIFTEEN_MINUTES(900_000L);

    fun value(): Long = millis
}
