/*
 * Internal constants shared across the SDK, grouped by use: logging and init trace names, entity
 * values, request keys, a login request code, spot IDs per brand and environment, and HTTP status
 * codes.
 */
package com.yahoo.android.comments.internal.constant

internal const val TAG = "CommentsSDK"

internal const val OPEN_WEB_SDK_BACKGROUND_INIT = "OpenWebSDKBackgroundInit"
internal const val COMMENTS_SDK_INIT = "CommentsSDKInit"
internal const val OPEN_WEB_SDK_INIT = "OpenWebSDKInit"

/**
 * The first value equals the default of OpenWebRequest.entity.
 */
internal const val YAHOO_ENTITY = "yahoo"
internal const val AOL_ENTITY = "aol"
internal const val FINANCE_MIGRATION_ENTITY = "migration_staging"

internal const val PAGE_TYPE_KEY = "page_type"
internal const val PARTNER_ID_KEY = "partner_id"
internal const val PRODUCT_ID_KEY = "product_id"

/**
 * LoginDelegate.onActivityResult reacts only to results carrying this code, so login launches must
 * use it.
 */
internal const val LOGIN_DELEGATE_REQUEST_CODE = 1337

internal const val YAHOO_PRODUCTION_SPOT_ID = "SPOT_ID_PLACEHOLDER_PRIMARY_PRODUCTION"
internal const val YAHOO_STAGING_SPOT_ID = "SPOT_ID_PLACEHOLDER_PRIMARY_STAGING"
internal const val AOL_PRODUCTION_SPOT_ID = "SPOT_ID_PLACEHOLDER_SECONDARY_PRODUCTION"
internal const val AOL_STAGING_SPOT_ID = "SPOT_ID_PLACEHOLDER_SECONDARY_STAGING"
internal const val NOTIFICATION_TESTING_SPOT_ID = "SPOT_ID_PLACEHOLDER_NOTIFICATION_TESTING"

/**
 * HTTP 403 Forbidden.
 */
internal const val FORBIDDEN_ERROR_CODE = 403

/**
 * HTTP 401 Unauthorized.
 */
internal const val UNAUTHORIZED_ERROR_CODE = 401

/**
 * Lies outside the HTTP status range, so it cannot be confused with 401 or 403.
 */
internal const val DEFAULT_API_ERROR_CODE = 1337
