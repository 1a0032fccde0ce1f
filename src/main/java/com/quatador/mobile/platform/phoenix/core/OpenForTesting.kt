package com.quatador.mobile.platform.phoenix.core

/** Marks a class that tests may subclass; it has no effect on the build. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class OpenForTesting
