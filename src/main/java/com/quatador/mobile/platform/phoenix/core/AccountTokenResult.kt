/*
 * Holds optional headers and query parameters, keeping the given nullable maps and also exposing
 * each as a non-null map that is empty for null input.
 */
package com.quatador.mobile.platform.phoenix.core

class AccountTokenResult (
    headers: Map<String, String>?,
    params: Map<String, String>?
){
    lateinit var customHeaders : Map<String, String>
        private set
    lateinit var queryParams : Map<String, String>
        private set
    val headers : Map<String, String>?
    val params: Map<String, String>?
    init {
        this.headers = headers
        customHeaders = headers ?: emptyMap()
        this.params = params
        queryParams = params ?: emptyMap()
    }
}
