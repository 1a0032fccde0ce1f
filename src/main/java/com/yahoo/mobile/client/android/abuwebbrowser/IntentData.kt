/*
 * Launch data that starts an array of activity intents, with isInternal defaulting to true.
 */
package com.yahoo.mobile.client.android.abuwebbrowser

import android.content.Intent

data class IntentData @JvmOverloads constructor(
        val intentArray: Array<Intent>,
        val isInternal: Boolean = true) : LaunchData() {

    @JvmOverloads
    constructor(intent: Intent, isInternal: Boolean = true) : this(arrayOf(intent), isInternal)

    /**
     * Data-class equality would compare arrays by reference, so equals and hashCode compare the
     * intents element by element and stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IntentData

        if (!intentArray.contentEquals(other.intentArray)) return false
        if (isInternal != other.isInternal) return false

        return true
    }

    override fun hashCode(): Int {
        var result = intentArray.contentHashCode()
        result = 31 * result + isInternal.hashCode()
        return result
    }
}
