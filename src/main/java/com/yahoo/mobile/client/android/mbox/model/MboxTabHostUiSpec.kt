package com.yahoo.mobile.client.android.mbox.model

import android.os.Parcelable
import androidx.annotation.StyleRes
import kotlinx.parcelize.Parcelize

/**
 * How the tab host looks: [showTabs] shows the tab strip even for a single tab (with several tabs
 * it always shows); [forceThemeId] replaces the library's own theme when set.
 */
@Parcelize
data class MboxTabHostUiSpec(
    val showTabs: Boolean,
    @StyleRes val forceThemeId: Int? = null
) : Parcelable
