// Stand-in for the live-chat library's PK ("player against player") cheer tally (the library is not
// served by any registry): the cheers each side of a room's contest has got.
package com.yahoo.mobile.client.android.livechat.core.model.firebase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PkCheers(val roomId: String, val cheers: LongArray) : Parcelable
