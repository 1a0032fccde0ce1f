// Stand-in for the live-chat library's shopping list of a room (the library is not served by any
// registry): while started, it announces each product the room shows that it has not announced
// yet, and tells once that the products are ready.
package com.yahoo.mobile.client.android.livechat.core

import android.content.Context
import com.yahoo.mobile.client.android.livechat.core.model.ec.Product

class EcShoppingManager(private val context: Context?, private val roomId: String) {

    interface StateChangeListener {
        fun onAddNewProducts(product: Product)

        fun onProductsReady()
    }

    private var listener: StateChangeListener? = null
    private val announced = ArrayList<Product>()
    private var ready = false

    private val roomListener = LiveChat.RoomListener { room ->
        room.products.filter { it !in announced }.forEach {
            announced.add(it)
            listener?.onAddNewProducts(it)
        }
        if (!ready && announced.isNotEmpty()) {
            ready = true
            listener?.onProductsReady()
        }
    }

    fun setStateChangeListener(listener: StateChangeListener?) {
        this.listener = listener
    }

    fun start() {
        LiveChat.getInstance().addRoomListener(roomId, roomListener)
    }

    fun stop() {
        LiveChat.getInstance().removeRoomListener(roomId, roomListener)
    }

    fun abort() {
        stop()
        listener = null
    }
}
