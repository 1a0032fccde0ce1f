/*
 * Holds the settings that start the comments library and is created through the nested Builder,
 * whose build checks that a login delegate and an auth provider were set. Several settings are
 * stored raw and read through getter functions that pass them on only while isDebuggable is true,
 * and otherwise fall back to production, null or false. Because build always passes false for
 * isDebuggable, those gates stay closed until isDebuggable(true) is called on the built config.
 */
package com.yahoo.android.comments.api.config

import android.util.Log
import com.yahoo.android.comments.api.enums.Environment
import com.yahoo.android.comments.api.enums.Orientation
import com.yahoo.android.comments.api.enums.ProductType
import com.yahoo.android.comments.api.interfaces.AuthProvider
import com.yahoo.android.comments.api.interfaces.LoginDelegate
import kotlin.ReplaceWith
import okhttp3.OkHttpClient

/**
 * The isStaging and verifyFinanceMigration parameters are accepted but never read, so the Builder
 * values for them do not reach the instance.
 */
class InitConfig internal constructor(
    internal val loginDelegate: LoginDelegate,
    internal val authProvider: AuthProvider,
    internal val okHttpClient: OkHttpClient?,
    isStaging: Boolean, // not stored
    verifyFinanceMigration: Boolean, // not stored
    internal val enableSSLPinning: Boolean,
    internal val productId: String,
    internal val productType: ProductType,
    isDebuggable: Boolean = false,
    environment: Environment,
    overrideQSPSuppressionInUserProfile: Boolean? = null,
    orientation: Orientation,
    testNotifications: Boolean? = null,
    useOpenWebEncryption: Boolean = false,
    verifyMigration: Boolean = false
) {
    internal var environment: Environment
    internal var overrideQSPSuppressionInUserProfile: Boolean?
    internal var orientation: Orientation
    internal var testNotifications: Boolean?
    internal var useOpenWebEncryption: Boolean
    internal var verifyMigration: Boolean

    /**
     * Gate for the debug-only settings, which isDebuggable(Boolean) can change after construction;
     * the change at once alters what the gated getters below return.
     */
    internal var isDebuggable: Boolean

    internal fun isDebuggable(isDebuggable: Boolean) {
        this.isDebuggable = isDebuggable
    }

    /**
     * With environment STAGING and isDebuggable false this returns PRODUCTION; after
     * isDebuggable(true) it returns STAGING.
     */
    internal fun environment(): Environment {
        return if (isDebuggable) environment else Environment.PRODUCTION
    }

    /**
     * Returns null rather than false while the gate is closed, the same as an unset value.
     */
    internal fun overrideQSPSuppressionInUserProfile(): Boolean? {
        return if (isDebuggable) overrideQSPSuppressionInUserProfile else null
    }

    /**
     * Unlike its neighbours this getter is not gated, so a Builder value applies whether or not
     * isDebuggable is true.
     */
    internal fun testNotifications(): Boolean? {
        return testNotifications
    }

    internal fun verifyFinanceMigration(): Boolean {
        return if (isDebuggable) testNotifications() == true else false
    }

    internal fun useOpenWebEncryption(): Boolean {
        Log.e(
            "TAG", "initCommentsSDK: " + isDebuggable
                    + " ++++ " + useOpenWebEncryption
        )
        // Returns false while the gate is closed, even if true was passed to the constructor.
        return if (isDebuggable) useOpenWebEncryption else false
    }

    /**
     * The properties above have no initialisers, so this block gives them their first values.
     */
    init {
        this.isDebuggable = isDebuggable
        this.environment = environment
        this.overrideQSPSuppressionInUserProfile = overrideQSPSuppressionInUserProfile
        this.orientation = orientation
        this.testNotifications = testNotifications
        this.useOpenWebEncryption = useOpenWebEncryption
        this.verifyMigration = verifyMigration
    }

    /**
     * useOpenWebEncryption appears twice, raw and then gated, so the tail reads true ++++ false
     * while the gate is closed; environment here is the raw field, not the gated value.
     */
    override fun toString(): String {
        return (productId + " ++++ " + testNotifications()
                + " ++++ " + environment + " ++++ " + orientation + " ++++ " + useOpenWebEncryption + " ++++ "
                + useOpenWebEncryption())
    }

    /**
     * Each setter overwrites one field and returns this builder, so calls chain in any order and a
     * later call replaces an earlier one.
     */
    class Builder {
        private var loginDelegate: LoginDelegate? = null
        private var authProvider: AuthProvider? = null
        private var okHttpClient: OkHttpClient? = null
        private var verifyFinanceMigration = false
        private var enableSSLPinning = false


        private var productId = ""
        private var productType = ProductType.Yahoo
        private var environment = Environment.PRODUCTION
        private var orientation = Orientation.LANDSCAPE_ENABLED
        private var testNotifications: Boolean? = null
        private var verifyMigration = false

        fun authProvider(authProvider: AuthProvider): Builder {
            this.authProvider = authProvider
            return this
        }

        /**
         * Throws IllegalStateException with these messages when either setter was never called;
         * the false and null arguments below leave the built config with its debug gate closed.
         */
        fun build(): InitConfig {
            checkNotNull(loginDelegate) { "LoginDelegate must not be null!" }
            checkNotNull(authProvider) { "AuthProvider must not be null!" }

            return InitConfig(
                loginDelegate!!,
                authProvider!!,
                okHttpClient,
                false,
                verifyFinanceMigration,
                enableSSLPinning,
                productId,
                productType,
                false,
                environment,
                null,
                orientation,
                testNotifications,
                false,
                verifyMigration
            )
        }

        fun enableSSLPinning(enableSSLPinning: Boolean): Builder {
            this.enableSSLPinning = enableSSLPinning
            return this
        }

        fun environment(environment: Environment): Builder {
            this.environment = environment
            return this
        }

        fun forceOrientation(orientation: Orientation): Builder {
            this.orientation = orientation
            return this
        }

        @Deprecated(
            "QSP cut-over happened, however the same SpotId is used to test notifications",
            ReplaceWith(".testNotifications(true)")
        )
        /**
         * Only true has an effect, routing to testNotifications(true); false leaves any earlier
         * testNotifications value in place.
         */
        fun overrideQSPSuppressionInUserProfile(overrideQSPSuppressionInUserProfile: Boolean): Builder {
            if (overrideQSPSuppressionInUserProfile) this.testNotifications(true)
            return this
        }


        @Deprecated(
            "use environment instead",
            ReplaceWith(".environment(Environment.STAGING)", "com.yahoo.android.comments.api.enums.Environment")
        )
        /**
         * Only true has an effect; false does not reset an environment chosen earlier.
         */
        fun isStaging(isStaging: Boolean): Builder {
            if (isStaging) this.environment(Environment.STAGING)
            return this
        }

        fun loginDelegate(loginDelegate: LoginDelegate): Builder {
            this.loginDelegate = loginDelegate
            return this
        }

        fun okHttpClient(okHttpClient: OkHttpClient): Builder {
            this.okHttpClient = okHttpClient
            return this
        }

        fun productId(productId: String): Builder {
            this.productId = productId
            return this
        }

        fun productType(productType: ProductType): Builder {
            this.productType = productType
            return this
        }

        fun testNotifications(testNotifications: Boolean): Builder {
            this.testNotifications = testNotifications
            return this
        }

        @Deprecated("QSP Migration is done")
        fun verifyFinanceMigration(verifyFinanceMigration: Boolean): Builder {
            this.verifyFinanceMigration = verifyFinanceMigration
            return this
        }

        fun verifyMigration(migrationFlag: Boolean): Builder {
            this.verifyMigration = migrationFlag
            return this
        }
    }
}
