/*
 * Turns a string into its SHA-1 digest written as 40 lowercase hex characters.
 */
package com.quatador.mobile.shadowfax;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ShadowfaxUtil {
    private ShadowfaxUtil() {
    }

    /**
     * Lower-case hex SHA-1 of the UTF-8 bytes of text.
     */
    public static String computeSHA1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02x formats a negative byte as unsigned, so 0xff prints ff and every byte adds
                // exactly two characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
