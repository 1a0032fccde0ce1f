package com.iab.omid.library.taboola;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Where ScriptInjector puts a script into HTML: the tag patterns it tries, and the two ways of
 * inserting, before the first tag found or after it. Tags inside comments (the skip
 * ranges) are passed over.
 */
final class ScriptInsertionPoints {
    /** Closing head tag. */
    static final Pattern CLOSING_HEAD = tag("/head");
    /** Opening head tag. */
    static final Pattern OPENING_HEAD = tag("head");
    /** Closing body tag. */
    static final Pattern CLOSING_BODY = tag("/body");
    /** Opening body tag. */
    static final Pattern OPENING_BODY = tag("body");
    /** Closing html tag. */
    static final Pattern CLOSING_HTML = tag("/html");
    /** Opening html tag. */
    static final Pattern OPENING_HTML = tag("html");
    /** The first element tag, whatever it is. */
    static final Pattern FIRST_TAG = Pattern.compile("<[a-zA-Z]");

    private ScriptInsertionPoints() {
    }

    private static Pattern tag(String name) {
        return Pattern.compile("<" + name + "(?:\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);
    }

    /** Inserts script before the first tag found outside the skip ranges. */
    static boolean insertBefore(String html, StringBuilder out, Pattern pattern, String script, int[][] skipRanges) {
        Matcher matcher = find(html, pattern, skipRanges);
        if (matcher == null) {
            return false;
        }
        out.append(html, 0, matcher.start()).append(script).append(html, matcher.start(), html.length());
        return true;
    }

    /** Inserts script after the first tag found outside the skip ranges. */
    static boolean insertAfter(String html, StringBuilder out, Pattern pattern, String script, int[][] skipRanges) {
        Matcher matcher = find(html, pattern, skipRanges);
        if (matcher == null) {
            return false;
        }
        out.append(html, 0, matcher.end()).append(script).append(html, matcher.end(), html.length());
        return true;
    }

    private static Matcher find(String html, Pattern pattern, int[][] skipRanges) {
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            if (!inside(matcher.start(), skipRanges)) {
                return matcher;
            }
        }
        return null;
    }

    private static boolean inside(int index, int[][] skipRanges) {
        for (int[] range : skipRanges) {
            if (index >= range[0] && index <= range[1]) {
                return true;
            }
        }
        return false;
    }
}
