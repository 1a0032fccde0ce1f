/*
 * Deployment targets; SSOApi defines a same-named base URL for each.
 */
package com.yahoo.android.comments.api.enums

enum class Environment {
    CANARY,
    STAGING,
    PRODUCTION,
}
