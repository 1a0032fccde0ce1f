package com.yahoo.mobile.client.android.libs.feedback

/** Hears a tap on a row of a bottom sheet's list. */
interface BottomSheetDialogAdapterListener {
    fun onTapBottomSheetItem(position: Int)
}
