// Stand-in for the outside device-key library (not served): makes DPoP proof JWTs (RFC 9449) signed
// with the key pair KeyPairProvider keeps under an alias.
package com.yahoo.mobile.platform.kryptoknight;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.UUID;

public final class JwtProvider {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
    private static final int COORDINATE_BYTES = 32;

    private JwtProvider() {
    }

    /** A DPoP proof for one request: method and URL, and the access token's hash when one is given. */
    public static String createDPoPJWTAssertionWithKeyAlias(String alias, String method, Uri uri, String accessToken)
            throws GeneralSecurityException, IOException, JSONException {
        java.security.KeyStore.PrivateKeyEntry entry = KeyPairProvider.entry(alias);
        ECPublicKey publicKey = (ECPublicKey) entry.getCertificate().getPublicKey();
        JSONObject jwk = new JSONObject()
                .put("kty", "EC")
                .put("crv", "P-256")
                .put("x", encode(unsigned(publicKey.getW().getAffineX())))
                .put("y", encode(unsigned(publicKey.getW().getAffineY())));
        JSONObject header = new JSONObject().put("typ", "dpop+jwt").put("alg", "ES256").put("jwk", jwk);
        JSONObject payload = new JSONObject()
                .put("jti", UUID.randomUUID().toString())
                .put("htm", method)
                .put("htu", uri.toString())
                .put("iat", System.currentTimeMillis() / 1000L);
        if (accessToken != null) {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(accessToken.getBytes(StandardCharsets.US_ASCII));
            payload.put("ath", encode(hash));
        }
        String signingInput = encode(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encode(payload.toString().getBytes(StandardCharsets.UTF_8));
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(entry.getPrivateKey());
        signature.update(signingInput.getBytes(StandardCharsets.US_ASCII));
        return signingInput + "." + encode(derToJose(signature.sign()));
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, FLAGS);
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length == COORDINATE_BYTES) {
            return bytes;
        }
        byte[] fixed = new byte[COORDINATE_BYTES];
        int copy = Math.min(bytes.length, COORDINATE_BYTES);
        System.arraycopy(bytes, bytes.length - copy, fixed, COORDINATE_BYTES - copy, copy);
        return fixed;
    }

    /** ECDSA signatures come DER-encoded; JWS wants r and s as two fixed 32-byte numbers. */
    private static byte[] derToJose(byte[] der) {
        int offset = 3;
        int rLength = der[offset] & 0xff;
        byte[] r = Arrays.copyOfRange(der, offset + 1, offset + 1 + rLength);
        offset = offset + 1 + rLength + 1;
        int sLength = der[offset] & 0xff;
        byte[] s = Arrays.copyOfRange(der, offset + 1, offset + 1 + sLength);
        byte[] jose = new byte[2 * COORDINATE_BYTES];
        byte[] rFixed = unsigned(new BigInteger(1, r));
        byte[] sFixed = unsigned(new BigInteger(1, s));
        System.arraycopy(rFixed, 0, jose, 0, COORDINATE_BYTES);
        System.arraycopy(sFixed, 0, jose, COORDINATE_BYTES, COORDINATE_BYTES);
        return jose;
    }
}
