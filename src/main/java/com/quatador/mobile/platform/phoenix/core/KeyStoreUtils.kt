package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import java.security.KeyPair
import java.security.KeyStore
import java.security.PrivateKey

/** The app's client-registration (DCR) key pair, kept in the Android key store. */
object KeyStoreUtils {
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    private const val DCR_KEY_ALIAS = "phoenix_dcr_key"

    /** The stored pair, or null when this app has none yet or the key store can't be read. */
    @JvmStatic
    fun getDcrKeyPair(context: Context): KeyPair? = try {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        val privateKey = keyStore.getKey(DCR_KEY_ALIAS, null) as PrivateKey?
        val certificate = keyStore.getCertificate(DCR_KEY_ALIAS)
        if (privateKey != null && certificate != null) KeyPair(certificate.publicKey, privateKey) else null
    } catch (e: Exception) {
        GlobalUtils.Log.e("KeyStoreUtils", "getDcrKeyPair: key store not readable", e)
        null
    }
}
