package com.yahoo.canvass.widget.trendingtags.ui.view.views

import android.widget.PopupWindow

/** A tooltip over the trending tags, shown in its own popup window; a tap on it dismisses it. */
class Tooltip(val popupWindow: PopupWindow?)
