// Stand-in for the live-chat library's room poll ("check-in") record (the library is not served by
// any registry): the options a viewer may pick and which one this user picked (-1: none).
package com.yahoo.mobile.client.android.livechat.core.model.firebase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class CheckIn(
    val id: String,
    val options: List<Option>,
    var selected: Int = -1,
) : Parcelable {

    @Parcelize
    class Option(val id: String, val title: String, val iconUrl: String?) : Parcelable

    val selectedOption: Option?
        get() = options.getOrNull(selected)

    fun getOption(id: String?): Option? = options.firstOrNull { it.id == id }
}
