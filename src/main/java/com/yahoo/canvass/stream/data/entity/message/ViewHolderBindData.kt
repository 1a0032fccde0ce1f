package com.yahoo.canvass.stream.data.entity.message

import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.ui.view.listener.ActionIconsClickedListener

/**
 * What a stream row shows and whom it tells of taps: the [message], the stream's params, the
 * screen that carries out the row's actions, the row's highlight [color] (0: none) and the
 * listeners of a tap on its reply count and on its author (none: not tappable).
 */
class ViewHolderBindData(
    val message: Message,
    val canvassParams: CanvassParams?,
    val actionIconsClickedListener: ActionIconsClickedListener?,
    val color: Int = 0,
    val replyClickListener: ((Message) -> Unit)? = null,
    val authorClickListener: ((Message) -> Unit)? = null
)
