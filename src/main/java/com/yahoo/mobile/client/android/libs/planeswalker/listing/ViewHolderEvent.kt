package com.yahoo.mobile.client.android.libs.planeswalker.listing

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A user action on one of a row's clickable views: the row's holder and the view touched. */
class ViewHolderEvent(val holder: RecyclerView.ViewHolder, val view: View)

/** Hears clicks on the rows of the holder class it is registered for. */
interface OnViewHolderClickListener {
    fun onClicked(event: ViewHolderEvent)
}
