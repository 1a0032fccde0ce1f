/*
 * Immutable pair of a target key and its thumbs-up count, with data-class equality.
 */
package com.yahoo.mobile.client.android.abu.tv.ncp.model

data class ABURating(val targetKey : String, val thumbsUpCount : Int) {
}
