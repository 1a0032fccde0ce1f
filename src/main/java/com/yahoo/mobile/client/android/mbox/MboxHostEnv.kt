package com.yahoo.mobile.client.android.mbox

/**
 * The mbox service a build talks to. The hosts are the tree's placeholders; a run or test points
 * the library elsewhere with [MboxEnvironment.setHostEnvironment] and [Custom].
 */
sealed class MboxHostEnv(val baseUrl: String) {
    object Production : MboxHostEnv("https://mbox.production.invalid")
    object Staging : MboxHostEnv("https://mbox.staging.invalid")
    class Custom(baseUrl: String) : MboxHostEnv(baseUrl)

    override fun toString(): String = "${javaClass.simpleName}($baseUrl)"
}
