/*
 * Base for view holders that wrap one view, bind models of type M to it and report to callbacks of
 * type C. onCreate runs once from the constructor, before bind is called for each model.
 */
package com.yahoo.mobile.client.android.abu.tv.common.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import java.lang.ref.WeakReference

abstract class ViewHolder<M, C: ViewHolder.Callbacks>(
    val itemView: View
) {

    interface Callbacks

    val context: Context = itemView.context

    constructor(context: Context, @LayoutRes id: Int, parent: ViewGroup? = null) : this(LayoutInflater.from(context).inflate(id, parent, false))

    /**
     * Held weakly, so whoever supplies the callbacks must keep them alive; once they are
     * collected, callbacks reads as null.
     */
    private var callbackReference: WeakReference<C?> = WeakReference(null)
    open var callbacks: C?
        get() = this.callbackReference.get()
        set(value) {
            this.callbackReference = WeakReference(value)
        }

    var loggerInfo: HashMap<String, String>? = null

    init {
        onCreate(itemView)
    }

    abstract fun onCreate(itemView: View)

    open fun recycled() {}

    abstract fun bind(model: M)
}
