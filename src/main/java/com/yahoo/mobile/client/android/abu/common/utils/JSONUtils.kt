/*
 * Extensions that read an org.json JSONArray element by element into Kotlin lists, strings or a
 * boolean, plus a null-aware string getter for JSONObject. The functions ending in Safely catch
 * every exception for an element, print its stack trace and go on, so a bad element is left out
 * and the result can be shorter than the array. toMutableList and map instead let the first
 * failure propagate.
 */
package com.yahoo.mobile.client.android.abu.common.utils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/* JSONArray extensions */

fun <R> JSONArray.mapSafely(transform: (JSONObject) -> R): List<R> = run {
    // An element that getJSONObject cannot return as an object, or whose transform throws, is
    // dropped; for example [object, 5, object] yields two results.
    val acc = ArrayList<R>()
    for (i in 0 until this.length()) {
        try {
            if (this.get(i) != null) {
                val element: JSONObject = this.getJSONObject(i)
                acc.add(transform(element))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    acc
}

fun <R> JSONArray.mapIndexSafely(transform: (index: Int, JSONObject) -> R): List<R> =
    run {
        val acc = ArrayList<R>()
        for (i in 0 until this.length()) {
            try {
                if (this.get(i) != null) {
                    // The index given to transform is the array position, not the result position:
                    // with element 1 dropped, the calls receive 0 and 2.
                    acc.add(transform(i, this.getJSONObject(i)))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        acc
    }

fun <R> JSONArray.mapStringItemSafely(transform: (String) -> R): List<R> =
    run {
        val acc = ArrayList<R>()
        for (i in 0 until this.length()) {
            try {
                if (this.get(i) != null) {
                    acc.add(transform(this.getString(i)))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        acc
    }

fun <R> JSONArray.mapIndexStringItemSafely(transform: (index: Int, String) -> R): List<R> =
    run {
        val acc = ArrayList<R>()
        for (i in 0 until this.length()) {
            try {
                // Elements that getString rejects are skipped, but the index still counts them.
                acc.add(transform(i, this.getString(i)))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        acc
    }

fun <R> JSONArray.mapItemSafely(transform: (input: JSONArray, index: Int) -> R): List<R> =
    run {
        val acc = ArrayList<R>()
        for (i in 0 until this.length()) {
            try {
                if (this.get(i) != null) {
                    // transform reads the element itself, so any element type can be handled, and
                    // its exceptions are caught like a read failure.
                    acc.add(transform(this, i))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        acc
    }

fun <R> JSONArray.mapNotNullSafely(transform: (JSONObject) -> R?): List<R> =
    run {
        val acc = ArrayList<R>()
        for (i in 0 until this.length()) {
            try {
                if (this.get(i) != null) {
                    // A null returned by transform is left out, just like an element that fails to
                    // read.
                    transform(this.getJSONObject(i))?.let { acc.add(it) }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        acc
    }

fun JSONArray.anyMatchSafely(predicate: (Any) -> Boolean): Boolean {
    for (i in 0 until this.length()) {
        try {
            // A predicate that throws counts as no match for that element; the loop stops at the
            // first true, and an empty array gives false.
            if (predicate(this.get(i))) {
                return true
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    return false
}

/**
 * Performs the given [action] on each element.
 *
 * Exception for each element will be ignored.
 */
fun JSONArray.forEachSafely(action: (JSONObject) -> Unit) {
    for (i in 0 until this.length()) {
        try {
            action(getJSONObject(i))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}


/* JSONArray -> List extensions */
@Throws(JSONException::class)
fun JSONArray.toMutableList(): List<JSONObject> {
    // The first element that is not an object makes getJSONObject throw JSONException, and the
    // partly filled list is discarded.
    val len: Int = length()
    val list = ArrayList<JSONObject>(len)
    for (i in 0 until len) {
        // Exception must be thrown when it occurs.
        list.add(getJSONObject(i))
    }
    return list
}

fun JSONObject.optStringNullable(key: String): String? {
    // A missing key and a JSON null both give null; any other value goes through toString, so the
    // number 5 becomes "5".
    if (!has(key)) return null
    return when (val value = opt(key)) {
        JSONObject.NULL -> null
        is String -> value
        else -> value.toString()
    }
}

fun JSONArray.toStringArray(): Array<String> {
    // optString returns a fallback instead of throwing, so the result always has length() entries.
    return Array(length()) { i -> optString(i) }
}

fun JSONArray.toStringList(): List<String> {
    val getString: MutableList<String> = mutableListOf()
    for (i in 0 until this.length()) {
        getString.add(this.optString(i))
    }
    return getString
}

fun <R> JSONArray.map(transform: (JSONObject) -> R): List<R> {
    // Unlike mapSafely, a non-object element or a failing transform throws, so the result always
    // has one item per array element.
    return List(length()) { i -> transform(getJSONObject(i)) }
}
