package com.yahoo.android.yconfig

/** The config environment; each one keeps its own stored config. */
enum class Environment {
    PRODUCTION,
    STAGING,
}
