/*
 * Maps a click to one of five actions on target by action code: finish an account-info activity,
 * hide a bottom sheet, or delegate to a carousel, a TV card holder or a saved-list fragment. Any
 * code other than 0 to 3, negatives included, lands in the saved-list branch.
 */
package com.quatador.mobile.platform.phoenix.core

import android.view.View
import com.yahoo.canvass.stream.ui.view.activity.CanvassActivity
import com.yahoo.canvass.stream.ui.view.widget.CanvassBottomSheetBehavior
import com.yahoo.canvass.widget.carousel.ui.view.views.Carousel
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.TvCardViewHolder
import com.yahoo.mobile.client.android.newsabu.mysave.MySaveListFragment

class NavigationClickListener2(val target: Any, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> (target as AccountInfoActivity).finish()
            1 -> (target as CanvassActivity).bottomSheetBehavior.state = CanvassBottomSheetBehavior.STATE_HIDDEN
            2 -> (target as Carousel).handleClick()
            3 -> TvCardViewHolder.handleCardClick(target as TvCardViewHolder, view)
            else -> MySaveListFragment.handleViewClick(target as MySaveListFragment, view)
        }
    }
}
