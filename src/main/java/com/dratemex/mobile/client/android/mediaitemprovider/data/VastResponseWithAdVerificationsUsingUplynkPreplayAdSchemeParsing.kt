/*
 * Builds VastInfo entries for a live in-stream break item from a VAST response read through the
 * Uplynk preplay helper, where each index maps to a list of candidate verifications rather than a
 * single one. The parse method logs and stops when the helper reports no verifications. Otherwise,
 * for each index the private loop takes the script and parameters from the first candidate, or
 * from the second when that field is empty, and passes all entries to updateVastInfos once. Unlike
 * the OMSDK and Transmit variants, entries are added even when their fields are empty.
 */
package com.dratemex.mobile.client.android.mediaitemprovider.data

import android.text.TextUtils
import android.util.Log

import com.dratemex.mobile.client.android.InternalApi
import com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream.AbstractLiveInStreamBreakItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream.VastInfo
import com.dratemex.mobile.client.android.mediaitemprovider.data.vast.VastResponseWithAdVerifications
import com.dratemex.mobile.client.android.mediaitemprovider.data.vast.VastResponseWithAdVerificationsHelperUsingUplynkPreplayAdScheme

/** Wrapper class for [VastResponseWithAdVerifications] objects **/
@InternalApi
internal class VastResponseWithAdVerificationsUsingUplynkPreplayAdSchemeParsing(
    private val vastResponse: VastResponseWithAdVerifications,
    private val liveInStreamBreakItem: AbstractLiveInStreamBreakItem
) {

    companion object {
        private val TAG = VastResponseWithAdVerificationsUsingUplynkPreplayAdSchemeParsing::class.java.name
    }

    //iterate through the list of adVerif for the uplynk preplay ad scheme
    //and pick entries 0 and 1 of each verification list to prepare our vast list.
    //get verification index specifies the index we iterate and get the verif list from uplynk preplay scheme
    private fun updateVastInfoIteratingAdVerificationsWithUplynkPreplayAdScheme(
        adVerificationsSize: Int,
        vastResponseWithAdVerificationsHelperUsingUplynkPreplayAdScheme: VastResponseWithAdVerificationsHelperUsingUplynkPreplayAdScheme
    ) {
        val tempAdVerificationList = ArrayList<VastInfo>(adVerificationsSize)

        for (i in 0 until adVerificationsSize) {
            // These defaults stay when getVerifications returns null or an empty list, giving an
            // entry whose vendor, script and parameters are all empty.
            var vendor = ""
            var javaScriptResource = ""
            var verificationParameters = ""
            val verifications = vastResponseWithAdVerificationsHelperUsingUplynkPreplayAdScheme.getVerifications(
                i
            )
            // The element is ignored, and every pass reads the fixed indices 0 and 1, so repeated
            // passes assign the same values.
            verifications?.forEach { _ ->
                javaScriptResource = if (TextUtils.isEmpty(verifications[0].javaScriptResource)) {
                    verifications[1].javaScriptResource
                } else {
                    verifications[0].javaScriptResource
                }

                // The vendor is read only inside the loop, so a null or empty candidate list
                // leaves it empty even if the helper has a vendor for this index.
                vendor = vastResponseWithAdVerificationsHelperUsingUplynkPreplayAdScheme.getVendor(
                    i
                )

                verificationParameters = if (TextUtils.isEmpty(verifications[0].verificationParameters)) {
                    verifications[1].verificationParameters
                } else {
                    verifications[0].verificationParameters
                }
            }


            // There is no completeness check here, so when the loop completes the list holds
            // exactly one entry per index, that is adVerificationsSize entries.
            tempAdVerificationList.add(
                VastInfo(
                    javaScriptResource,
                    vendor,
                    verificationParameters
                )
            )
        }

        liveInStreamBreakItem.updateVastInfos(tempAdVerificationList)
    }


    fun parseVastResponseWithAdVerificationsUsingUplynkPreplayAdScheme() {
        val vastResponseWithAdVerificationsHelperUsingUplynkPreplayAdScheme = VastResponseWithAdVerificationsHelperUsingUplynkPreplayAdScheme(
            vastResponse
        )

        val adVerificationsSize = vastResponseWithAdVerificationsHelperUsingUplynkPreplayAdScheme.adVerificationsSize
        if (adVerificationsSize <= 0) {
            Log.d(
                TAG, "No Verifications found, Ignoring creative id = " + vastResponse
                    .creativeId + " in EventMessage.id = " + liveInStreamBreakItem.id
            )
            return
        }

        updateVastInfoIteratingAdVerificationsWithUplynkPreplayAdScheme(
            adVerificationsSize,
            vastResponseWithAdVerificationsHelperUsingUplynkPreplayAdScheme
        )
    }

}
