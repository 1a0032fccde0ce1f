/*
 * Pairs a set of missing consent names with an age-compliance flag.
 */
package com.quatador.mobile.ads.yahooaxidmanager

internal data class AxidMissingConsentRecordCriteria(val missingConsents: Set<String>, val isAgeCompliant: Boolean)
