/*
 * Shares one favor-count feed per chat room id among any number of listeners, so views showing the
 * same room reuse one controller. On the first register for an id, getWrapper creates a wrapper
 * and asks LiveChat for the room info. It attaches a FavorController only when the widget type is
 * 0; until the reply arrives, or on error, listeners see the feature as closed. Counts from the
 * controller are pushed to every listener and cached by id, so a later wrapper for that id starts
 * from the last known number. The last unRegister for an id stops its controller and drops the
 * wrapper.
 */
package com.yahoo.mobile.client.android.abu.tv.common.favor

import com.yahoo.mobile.client.android.livechat.core.DataObserver
import com.yahoo.mobile.client.android.livechat.core.FavorController
import com.yahoo.mobile.client.android.livechat.core.LiveChat
import com.yahoo.mobile.client.android.livechat.core.model.firebase.ChatRoomInfo
import com.yahoo.mobile.client.android.livechat.core.model.firebase.Favor

public object LiveFavorController {

    private val controllerWrapperMap = mutableMapOf<String, ControllerWrapper>()
    /**
     * Last favor count seen per room id; it outlives the wrappers, so it is kept after unRegister
     * removes a wrapper.
     */
    private val cacheNumber = mutableMapOf<String, Long>()

    public fun getFavorNumber(id: String): Long {
        return cacheNumber[id] ?: 0
    }

    public fun isEnable(id: String): Boolean {
        // Returns false when no wrapper exists for the id, while the room-info query is still
        // pending, and when the room has no favor support.
        val wrapper = controllerWrapperMap[id] ?: return false
        return wrapper.favorController != null
    }

    public fun register(id: String, numChangeListener: FavorListener) {
        getWrapper(id).addListener(numChangeListener)
    }

    public fun sendLike(id: String) {
        controllerWrapperMap[id]?.sendLike()
    }

    public fun unRegister(id: String, numChangeListener: FavorListener) {
        controllerWrapperMap[id]?.let {
            it.removeListener(numChangeListener)
            // Dropping the wrapper here means the next register for this id queries the room info
            // again.
            if (it.listeners.size == 0) {
                it.stop()
                controllerWrapperMap.remove(id)
            }
        }
    }

    private fun getWrapper(id: String): ControllerWrapper {
        // An existing wrapper is reused; otherwise the room-info query fires once, and its
        // callback may land after listeners have already been added.
        val wrapper = controllerWrapperMap[id] ?: ControllerWrapper(id).apply {
            LiveChat.getInstance().queryInfo(id, object : LiveChat.ValueCallBack<ChatRoomInfo> {
                override fun onGetValue(chatRoomInfo: ChatRoomInfo) {
                    // a widget type of 0 marks a room with favor support
                    this@apply.setController(
                        if (chatRoomInfo.widget?.widgetType == 0) {
                            FavorController(chatRoomInfo.id)
                        } else {
                            null
                        }
                    )
                }


                override fun getError() {
                    this@apply.setController(null)
                }

            })
        }
        controllerWrapperMap[id] = wrapper
        return wrapper
    }

    interface FavorListener {
        fun onFavorNumChanged(favorNum: Long)

        fun onStateChange(open: Boolean)
    }


    class ControllerWrapper(private val id: String) :
        DataObserver.DataUpdateListener<Favor> {

        var favorController: FavorController? = null

        var listeners = mutableListOf<FavorListener>()

        /**
         * Seeded from the cache, so a listener added before the first update sees the last known
         * count instead of 0.
         */
        private var currentValue = cacheNumber[id] ?: 0L


        override fun onDataUpdate(favor: Favor) {
            currentValue = favor.favorCount
            notifyNumberChange(currentValue)
            cacheNumber[id] = currentValue
        }

        fun addListener(listener: FavorListener?) {
            listener?.let {
                // Removing first keeps a listener that registers twice from being stored twice.
                listeners.remove(it)
                listeners.add(it)
                if (favorController == null) {
                    it.onStateChange(false)
                    it.onFavorNumChanged(currentValue)
                } else {
                    it.onStateChange(true)
                    it.onFavorNumChanged(currentValue)
                    // Only the first listener starts the controller; when the controller is
                    // attached later instead, setController starts it.
                    if (listeners.size == 1) {
                        favorController?.start()
                    }
                }
            }
        }


        fun notifyNumberChange(number: Long) {
            listeners.forEach {
                it.onFavorNumChanged(number)
            }
        }

        fun notifyStateChange(state: Boolean) {
            listeners.forEach { it.onStateChange(state) }
        }

        fun removeListener(listener: FavorListener?) {
            listener?.let {
                listeners.remove(it)
                if (listeners.size == 0) {
                    favorController?.stop()
                }
            }
        }

        fun sendLike() {
            favorController?.sendLike()
        }

        fun setController(controller: FavorController?) {
            favorController = controller
            if (favorController != null) {
                favorController?.apply {
                    // Makes this wrapper the controller's update listener, so new counts reach
                    // onDataUpdate and from there the listeners and the cache.
                    setDataUpdateListener(this@ControllerWrapper)
                    if (listeners.isNotEmpty()) {
                        start()
                    }
                }
                notifyStateChange(true)
            } else {
                notifyStateChange(false)
            }
        }

        fun stop() {
            favorController?.stop()
        }
    }
}
