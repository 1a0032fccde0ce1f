/*
 * Produces HTML with the given script wrapped in a text/javascript script element. Comment spans
 * are collected first and passed to every ScriptInsertionPoints call. Insertion is attempted in
 * the order OPENING_HEAD, CLOSING_HEAD, OPENING_BODY, CLOSING_BODY, OPENING_HTML, CLOSING_HTML and
 * FIRST_TAG, using insertAfter for the opening points and insertBefore for the rest.
 */
package com.iab.omid.library.taboola;

import com.iab.omid.library.taboola.utils.ArgumentChecks;

import java.util.ArrayList;
import java.util.List;

public final class ScriptInjector {
    public static String injectScriptContentIntoHtml(String scriptContent, String htmlContent) {
        // String concatenation turns a null scriptContent into the text null inside the element
        // instead of throwing.
        String script = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        ArgumentChecks.checkNotNullOrEmpty(htmlContent, "HTML is null or empty");
        List<int[]> skipRanges = new ArrayList<>();
        int i = 0;
        int length = htmlContent.length();
        while (i < length) {
            String commentStart = "<!--";
            int commentOpen = htmlContent.indexOf(commentStart, i);
            if (commentOpen >= 0) {
                String commentEnd = "-->";
                // The search for "-->" starts at the opener itself, so "<!-->" counts as a closed
                // comment because its "-->" begins two characters in.
                int commentClose = htmlContent.indexOf(commentEnd, commentOpen);
                if (commentClose >= 0) {
                    skipRanges.add(new int[]{commentOpen, commentClose});
                    // The recorded end is where "-->" begins, and scanning resumes three
                    // characters later, right after the marker.
                    i = commentEnd.length() + commentClose;
                } else {
                    skipRanges.add(new int[]{commentOpen, length});
                    i = length;
                }
            } else {
                i = length;
            }
        }
        int[][] skipRangesArray = skipRanges.toArray(new int[0][]);
        int padding = 16;
        // The capacity covers the document plus the script plus 16 spare characters, so the
        // spliced output fits without the builder growing.
        StringBuilder resultHtml = new StringBuilder(htmlContent.length() + script.length() + padding);

        // Every attempt shares the same builder, and its text is returned as soon as any call
        // returns true.
        if (ScriptInsertionPoints.insertAfter(htmlContent, resultHtml, ScriptInsertionPoints.OPENING_HEAD, script, skipRangesArray)) {
            return resultHtml.toString();
        }
        if (ScriptInsertionPoints.insertBefore(htmlContent, resultHtml, ScriptInsertionPoints.CLOSING_HEAD, script, skipRangesArray)) {
            return resultHtml.toString();
        }
        if (ScriptInsertionPoints.insertAfter(htmlContent, resultHtml, ScriptInsertionPoints.OPENING_BODY, script, skipRangesArray)) {
            return resultHtml.toString();
        }
        if (ScriptInsertionPoints.insertBefore(htmlContent, resultHtml, ScriptInsertionPoints.CLOSING_BODY, script, skipRangesArray)) {
            return resultHtml.toString();
        }
        if (ScriptInsertionPoints.insertAfter(htmlContent, resultHtml, ScriptInsertionPoints.OPENING_HTML, script, skipRangesArray)) {
            return resultHtml.toString();
        }
        if (ScriptInsertionPoints.insertBefore(htmlContent, resultHtml, ScriptInsertionPoints.CLOSING_HTML, script, skipRangesArray)) {
            return resultHtml.toString();
        }
        if (ScriptInsertionPoints.insertBefore(htmlContent, resultHtml, ScriptInsertionPoints.FIRST_TAG, script, skipRangesArray)) {
            return resultHtml.toString();
        }
        // If all seven attempts return false, the script is prepended to the unchanged document.
        return script.concat(htmlContent);
    }
}
