package com.yahoo.canvass.widget.carousel.ui.view.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatador.mobile.platform.phoenix.core.NavigationClickListener2
import com.yahoo.canvass.R
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.ui.view.activity.ReplyActivity
import com.yahoo.canvass.stream.ui.view.fragment.StreamFragment
import com.yahoo.canvass.userprofile.ui.activity.UserProfileActivity
import com.yahoo.canvass.widget.carousel.ui.enums.CarouselEventType
import com.yahoo.canvass.widget.carousel.ui.listener.CarouselEventListener
import com.yahoo.canvass.widget.carousel.ui.view.viewholder.CarouselMessageViewHolder
import com.yahoo.canvass.widget.carousel.ui.view.viewholder.CarouselOnlyImageMessageViewHolder
import com.yahoo.canvass.widget.carousel.ui.view.viewholder.CarouselOnlyLinkMessageViewHolder
import com.yahoo.canvass.widget.carousel.ui.view.viewholder.CarouselViewAllViewHolder
import com.yahoo.canvass.widget.carousel.ui.view.viewholder.CarouselViewHolderFactory
import com.yahoo.canvass.widget.carousel.utils.ActivityUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * The comments carousel a host places on its screen: a title and a row of cards, one per message of
 * the context that [load] is given (its most popular first, at most carouselItemLimit of them),
 * then a "View all" card when the params enable it. The title, its arrow and "View all" open the context's
 * whole comments stream; a card opens it too, its author opens their profile, its reply count the
 * replies sheet; its votes go to the comments service. The host's listener is told of each.
 */
class Carousel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val scope = MainScope()
    private val cardList: RecyclerView
    private val cardAdapter = CardAdapter()
    private var canvassParams: CanvassParams? = null
    private var hostListener: CarouselEventListener? = null

    private val eventListener = object : CarouselEventListener {
        override fun onMessageClicked(type: CarouselEventType, message: Message) {
            val params = canvassParams ?: return
            when (type) {
                CarouselEventType.AUTHOR -> message.author?.let { UserProfileActivity.start(context, params, it) }
                CarouselEventType.REPLIES -> ReplyActivity.start(context, params, message)
                CarouselEventType.MESSAGE -> handleClick()
            }
            hostListener?.onMessageClicked(type, message)
        }

        override fun onVoteIconClicked(action: String, message: Message) {
            // The card shows the new vote and counts already; the service is told the vote.
            scope.launch { Canvass.getInstance().vote(message, message.vote ?: "NONE") }
            hostListener?.onVoteIconClicked(action, message)
        }

        override fun onViewAllClicked(position: Int) {
            handleClick()
            hostListener?.onViewAllClicked(position)
        }
    }

    init {
        orientation = VERTICAL
        inflate(context, R.layout.canvass_carousel, this)
        // The title and the arrow beside it open the whole stream.
        findViewById<android.view.View>(R.id.canvass_carousel_title).setOnClickListener(DispatchClickListener(this, 0))
        findViewById<android.view.View>(R.id.canvass_carousel_open).setOnClickListener(NavigationClickListener2(this, 2))
        cardList = findViewById(R.id.canvass_carousel_cards)
        cardList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        cardList.adapter = cardAdapter
    }

    /** Asks the comments service for the params' messages and shows them as cards. */
    fun load(params: CanvassParams, carouselEventListener: CarouselEventListener? = null) {
        canvassParams = params
        hostListener = carouselEventListener
        scope.launch {
            Canvass.getInstance().getMessages(params, StreamFragment.SORT_BY_POPULAR).onSuccess { messages ->
                cardAdapter.messages = if (params.carouselItemLimit > 0) messages.take(params.carouselItemLimit) else messages
                cardAdapter.showViewAll = params.enableCarouselViewAll && messages.isNotEmpty()
                cardAdapter.notifyDataSetChanged()
            }
        }
    }

    /** Opens the whole comments stream of the carousel's context. */
    fun handleClick() {
        val params = canvassParams ?: return
        val activity = ActivityUtils.getActivity(context) ?: return
        Canvass.getInstance().launchCanvassActivity(activity, params)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.coroutineContext.cancelChildren()
    }

    private inner class CardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var messages: List<Message> = emptyList()
        var showViewAll = false

        override fun getItemCount(): Int = messages.size + if (showViewAll) 1 else 0

        /** The factory's types: 100 text, 101 text and link, 102 text and image; the "only" cards have no text. */
        override fun getItemViewType(position: Int): Int {
            val details = messages.getOrNull(position)?.details ?: return if (position < messages.size) 100 else CarouselViewAllViewHolder.VIEW_TYPE
            val noText = details.content.isNullOrBlank()
            return when {
                details.imageMessageDetails.isNotEmpty() -> if (noText) CarouselOnlyImageMessageViewHolder.VIEW_TYPE else 102
                details.linkMessageDetails.isNotEmpty() -> if (noText) CarouselOnlyLinkMessageViewHolder.VIEW_TYPE else 101
                else -> 100
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            CarouselViewHolderFactory.create(parent, viewType)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as CarouselMessageViewHolder).bind(
                messages.getOrNull(position), position, canvassParams, eventListener,
                Canvass.getInstance().config.userAuthenticationListener
            )
        }
    }
}
