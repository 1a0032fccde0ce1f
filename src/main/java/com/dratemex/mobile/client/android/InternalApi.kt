package com.dratemex.mobile.client.android

/**
 * Marks classes and members that are public only for the SDK's own modules, not for apps.
 */
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
annotation class InternalApi
