package com.yahoo.canvass.stream.ui.view.listener

import com.yahoo.canvass.stream.data.entity.label.ComposeUserLabel

/** Told when the writer selects or deselects a label. */
interface OnUserLabelSelectedListener {
    fun onUserLabelAdded(userLabel: ComposeUserLabel)

    fun onUserLabelRemoved(userLabel: ComposeUserLabel)
}
