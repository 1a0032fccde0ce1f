/*
 * Static helpers used across the crash manager. Most of them turn null input into a null result
 * and turn caught I/O or digest failures into a crash-manager log entry plus a null result,
 * instead of throwing. Files and streams go through the private copy loop: gzipDeflate compresses
 * into an in-memory buffer, gzipInflate expands back out of one, and readStream decodes what it
 * read as UTF-8. gzipInflate is the one helper that lets IOException through to its caller.
 */
package com.yahoo.mobile.client.crashmanager.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/** Small helpers of the crash manager: text, digests, gzip, files and streams. */
public final class Util {
    /**
     * Lowercase hex digits, indexed by a 4-bit value.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Util() {}

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** At most maxLength chars; null stays null. */
    public static String trimString(String s, int maxLength) {
        // Cuts by chars, for example "abcdef" with maxLength 4 gives "abcd".
        return s == null || s.length() <= maxLength ? s : s.substring(0, maxLength);
    }

    public static String getRandomUuidString() {
        return UUID.randomUUID().toString();
    }

    public static byte[] toUtf8(String s) {
        return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits that >> copies in for negative bytes. For example, byte
            // 0xab (-85) gives (b >> 4) & 0xf = 0xa and b & 0xf = 0xb, so "ab".
            chars[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            chars[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(chars);
    }

    /** SHA-1 of the bytes; null when there are none. */
    public static byte[] getSha1Digest(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            // Gives 20 bytes, which toHexString turns into 40 chars. SHA-1 is one of the
            // algorithms every Java platform must provide, so the catch is not expected to run.
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            Log.exception(e, "in Util.getSha1Digest");
            return null;
        }
    }

    /** UTC, e.g. 2024-01-31T12:00:00.000Z. */
    public static String toIso8601String(Date date) {
        // A new formatter on each call keeps SimpleDateFormat's mutable state from being shared
        // across threads. For example, millis 0 gives 1970-01-01T00:00:00.000Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public static String toIso8601String(long millis) {
        return toIso8601String(new Date(millis));
    }

    public static String toJsonString(Map map) {
        return new JSONObject(map).toString();
    }

    public static String toPrettyJsonString(JSONObject object) throws JSONException {
        return PrettyJSONStringer.prettyString(object);
    }

    public static String toUrlEncodedString(String s) {
        try {
            // Spaces become '+' (form encoding). UTF-8 is a charset every Java platform must
            // support, so the exception is rethrown unchecked instead of being declared.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isGzipData(byte[] data) {
        // A gzip stream starts with these two bytes, so anything shorter or different is not gzip.
        return data != null && data.length >= 2 && data[0] == (byte) 0x1f && data[1] == (byte) 0x8b;
    }

    public static byte[] gzipDeflate(String text) {
        return gzipDeflate(toUtf8(text));
    }

    /** The gzipped bytes; null when there is nothing to compress or compressing fails. */
    public static byte[] gzipDeflate(byte[] data) {
        if (data == null) {
            return null;
        }
        return gzipDeflate(new ByteArrayInputStream(data));
    }

    public static byte[] gzipDeflate(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return gzipDeflate(in);
        } catch (IOException e) {
            Log.exception(e, "in Util.gzipDeflate(%s)", file);
            return null;
        } finally {
            // Runs whether or not compressing worked; the stream is null when opening the file
            // failed.
            safeClose(in);
        }
    }

    private static byte[] gzipDeflate(InputStream in) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The gzip stream is closed before toByteArray, so its trailer is written into the buffer
        // first. Reading the buffer inside the try would return incomplete data.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            copy(in, gzip);
        } catch (IOException e) {
            Log.exception(e, "in Util.gzipDeflate");
            return null;
        }
        return bytes.toByteArray();
    }

    public static byte[] gzipInflate(byte[] data) throws IOException {
        // The capacity is only a first guess of four times the compressed size; the buffer grows
        // as needed.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length * 4);
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            copy(gzip, bytes);
        }
        return bytes.toByteArray();
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int n;
        // Stops at end of stream, when read returns -1.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /** Names of the directory's files ending with suffix; empty when there are none. */
    public static String[] listDir(File directory, final String suffix) {
        String[] names = directory.list((dir, name) -> name.endsWith(suffix));
        // File.list returns null when the path is not a directory or cannot be read; that becomes
        // an empty array.
        return names == null ? new String[0] : names;
    }

    /** Up to maxLength chars of the stream as UTF-8; null for a null stream or a read error. */
    public static String readStream(InputStream in, int maxLength) {
        if (in == null) {
            return null;
        }
        // The whole stream is read into memory first; maxLength only cuts the decoded text
        // afterwards.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            copy(in, bytes);
        } catch (IOException e) {
            Log.exception(e, "in Util.readStream");
            return null;
        }
        return trimString(new String(bytes.toByteArray(), StandardCharsets.UTF_8), maxLength);
    }

    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // A failing close is logged and swallowed, so callers can use this in finally blocks.
            closeable.close();
        } catch (IOException e) {
            Log.exception(e, "in Util.safeClose");
        }
    }
}
