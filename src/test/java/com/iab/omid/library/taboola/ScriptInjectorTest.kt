/*
 * Checks where injectScriptContentIntoHtml puts the wrapped script. It goes right after a real
 * head tag, skipping one inside an HTML comment; otherwise it goes after the html tag, before the
 * first tag, or at the start of plain text. Empty HTML is refused with IllegalArgumentException.
 */
package com.iab.omid.library.taboola

import org.junit.Assert.assertEquals
import org.junit.Test

class ScriptInjectorTest {
    /**
     * The exact tag the injector wraps s() in; every expected string is built from it.
     */
    private val script = "<script type=\"text/javascript\">s()</script>"

    @Test
    fun scriptGoesAfterTheHeadTagOutsideComments() {
        assertEquals(
            "<html><!-- <head> --><head>$script<title/></head></html>",
            ScriptInjector.injectScriptContentIntoHtml("s()", "<html><!-- <head> --><head><title/></head></html>")
        )
    }

    @Test
    fun withoutHeadOrBodyTheScriptGoesAfterTheHtmlTagElseFirst() {
        assertEquals("<html>$script<p/></html>", ScriptInjector.injectScriptContentIntoHtml("s()", "<html><p/></html>"))
        assertEquals("text $script<p/>", ScriptInjector.injectScriptContentIntoHtml("s()", "text <p/>"))
        assertEquals("${script}plain", ScriptInjector.injectScriptContentIntoHtml("s()", "plain"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun emptyHtmlIsRefused() {
        ScriptInjector.injectScriptContentIntoHtml("s()", "")
    }
}
