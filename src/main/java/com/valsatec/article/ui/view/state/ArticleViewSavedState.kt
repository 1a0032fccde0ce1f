/*
 * Carries a view's vertical scroll offset and two nullable player ids through Android state
 * saving, stacked on the superclass's saved state. writeToParcel appends the three fields after
 * the superclass data. CREATOR rebuilds an instance through one of the two Parcel constructors,
 * which read the fields back in the same order.
 */
package com.valsatec.article.ui.view.state

import android.os.Parcel
import android.os.Parcelable
import androidx.customview.view.AbsSavedState

class ArticleViewSavedState : AbsSavedState {
    var scrollPositionY: Int = 0
    var playerId: String? = null
    var audioPlayerId: String? = null

    /**
     * Used when saving: wraps the superclass state and leaves scroll at 0 and both ids null until
     * the caller sets them.
     */
    constructor(superState: Parcelable) : super(superState)
    constructor(source: Parcel) : super(source) {
        // Reads must follow writeToParcel's order: the int first, then the strings.
        scrollPositionY = source.readInt()
        playerId = source.readString()
        audioPlayerId = source.readString()
    }

    /**
     * CREATOR reaches this when a ClassLoader is supplied, and its reads must stay in step with
     * the constructor above.
     */
    constructor(source: Parcel, loader: ClassLoader) : super(source, loader) {
        scrollPositionY = source.readInt()
        playerId = source.readString()
        audioPlayerId = source.readString()
    }

    /**
     * Superclass state goes first, then scroll position, player id and audio player id; both reading constructors
     * consume them in this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(scrollPositionY)
        out.writeString(playerId)
        out.writeString(audioPlayerId)
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where the Parcelable machinery looks it
         * up.
         */
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<ArticleViewSavedState> = object : Parcelable.ClassLoaderCreator<ArticleViewSavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader): ArticleViewSavedState {
                return ArticleViewSavedState(source, loader)
            }

            override fun createFromParcel(source: Parcel): ArticleViewSavedState {
                return ArticleViewSavedState(source)
            }

            override fun newArray(size: Int): Array<ArticleViewSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
