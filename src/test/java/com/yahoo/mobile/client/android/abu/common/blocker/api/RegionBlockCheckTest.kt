/*
 * Checks that toRegionBlockCheck maps the JSON's block flag and blockUrl, and that a JSON null
 * blockUrl becomes a Kotlin null.
 */
package com.yahoo.mobile.client.android.abu.common.blocker.api

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegionBlockCheckTest {
    @Test
    fun blockedRegionCarriesItsPageAndAnOpenOneNone() {
        assertEquals(
            RegionBlockCheck(true, "https://news.example/blocked"),
            JSONObject("""{"block":true,"blockUrl":"https://news.example/blocked"}""").toRegionBlockCheck(),
        )
        assertEquals(
            RegionBlockCheck(false, null),
            JSONObject("""{"block":false,"blockUrl":null}""").toRegionBlockCheck(),
        )
    }
}
