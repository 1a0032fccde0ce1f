package com.yahoo.mobile.client.android.libs.planeswalker.listing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * An adapter whose users register row listeners by holder class ([eventHub]); the adapter hands
 * them to each holder it creates ([AdapterConfiguration.applyTo]).
 */
interface ConfigurableAdapter {
    val configuration: AdapterConfiguration
}

class DefaultConfigurableAdapter : ConfigurableAdapter {
    override val configuration = AdapterConfiguration()
}

/** The row listeners an adapter's users registered, by holder class. */
class AdapterConfiguration {
    private val clickListeners = mutableListOf<Pair<Class<out RecyclerView.ViewHolder>, OnViewHolderClickListener>>()

    inner class EventHub {
        /** Clicks on the clickable views of every holder of [holderClass] (or a subclass) go to [listener]. */
        fun setOnClickListener(holderClass: Class<out RecyclerView.ViewHolder>, listener: OnViewHolderClickListener) {
            clickListeners.removeAll { it.first == holderClass }
            clickListeners.add(holderClass to listener)
        }
    }

    /** Gives [holder] the click listener registered for its class, if any. */
    fun applyTo(holder: RecyclerView.ViewHolder) {
        holder.getConfiguration().clickListener =
            clickListeners.lastOrNull { it.first.isInstance(holder) }?.second
    }

    internal fun edit(block: EventHub.() -> Unit) = EventHub().block()
}

/** What a holder was bound to, and where its clicks go. */
class HolderConfiguration internal constructor(holder: RecyclerView.ViewHolder) {
    private val holderRef = WeakReference(holder)
    var position: Int = RecyclerView.NO_POSITION
        internal set
    var data: Any? = null
        internal set
    internal var clickListener: OnViewHolderClickListener? = null

    inner class EventHub {
        /** Clicks on these views are reported to the listener the adapter's users registered. */
        fun setClickableViews(vararg views: View) {
            views.forEach { view ->
                view.setOnClickListener { clicked ->
                    holderRef.get()?.let { holder -> clickListener?.onClicked(ViewHolderEvent(holder, clicked)) }
                }
            }
        }
    }
}

private val holderConfigurations = WeakHashMap<RecyclerView.ViewHolder, HolderConfiguration>()

fun RecyclerView.ViewHolder.getConfiguration(): HolderConfiguration =
    holderConfigurations.getOrPut(this) { HolderConfiguration(this) }

/** Records the row's position and data, read back by listeners through [getConfiguration]. */
fun RecyclerView.ViewHolder.setData(position: Int, data: Any?) {
    getConfiguration().let {
        it.position = position
        it.data = data
    }
}

fun ConfigurableAdapter.eventHub(block: AdapterConfiguration.EventHub.() -> Unit) = configuration.edit(block)

fun RecyclerView.ViewHolder.eventHub(block: HolderConfiguration.EventHub.() -> Unit) =
    getConfiguration().EventHub().block()

/** A row view for this parent, not yet attached to it. */
fun ViewGroup.inflateItemView(@LayoutRes layoutId: Int): View =
    LayoutInflater.from(context).inflate(layoutId, this, false)
