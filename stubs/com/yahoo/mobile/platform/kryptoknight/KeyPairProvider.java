// Stand-in for the outside device-key library (not served): keeps one EC P-256 signing key pair per
// alias in the Android key store.
package com.yahoo.mobile.platform.kryptoknight;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.spec.ECGenParameterSpec;
import java.io.IOException;

public final class KeyPairProvider {
    static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    private KeyPairProvider() {
    }

    public static boolean isKeyPairAvailableWithKeyAlias(String alias) throws GeneralSecurityException, IOException {
        return keyStore().containsAlias(alias);
    }

    public static KeyPair generateKeyPairWithKeyAlias(String alias) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEY_STORE);
        generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build());
        return generator.generateKeyPair();
    }

    static KeyStore.PrivateKeyEntry entry(String alias) throws GeneralSecurityException, IOException {
        KeyStore.Entry entry = keyStore().getEntry(alias, null);
        if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
            throw new GeneralSecurityException("No key pair for alias " + alias);
        }
        return (KeyStore.PrivateKeyEntry) entry;
    }

    private static KeyStore keyStore() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        keyStore.load(null);
        return keyStore;
    }
}
