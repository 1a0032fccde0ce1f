package com.yahoo.mobile.client.android.libs.feedback

/** The listener a BottomSheetDialogFragment holds for its dismissal. */
interface OnBottomSheetDismissedListener {
    fun onBottomSheetDismissed()
}
