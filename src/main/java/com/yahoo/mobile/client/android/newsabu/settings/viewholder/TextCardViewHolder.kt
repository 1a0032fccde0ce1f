/*
 * Binds a card with a title, a description, an image and button text, and reports button taps to a
 * Listener by adapter position. The click listener is attached once when the button field is
 * initialised, so bind only fills content and never changes click handling.
 */
package com.yahoo.mobile.client.android.newsabu.settings.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolder
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingAdapterData
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingTextCardData

class TextCardViewHolder(
    itemView: View,
    listener: Listener
) : BaseViewHolder<SettingTextCardData>(itemView) {

    interface Listener {
        fun onCardButtonClicked(position: Int)
    }

    private val title: TextView = itemView.findViewById(R.id.title)
    private val description: TextView = itemView.findViewById(R.id.description)
    private val button: TextView = itemView.findViewById<TextView>(R.id.button).apply {
        // Passing the holder lets the position be read when the tap happens, not when the holder
        // is created.
        setOnClickListener { handleButtonClick(listener, this@TextCardViewHolder, it) }
    }
    private val image: ImageView = itemView.findViewById(R.id.image)

    override fun bind(data: SettingTextCardData) {
        title.text = data.title
        description.text = data.description
        button.text = data.buttonTitle
        // imageRes goes straight to setImageResource, so it must name a drawable resource.
        image.setImageResource(data.imageRes)
    }

    companion object {
        fun handleButtonClick(listener: Listener, holder: TextCardViewHolder, view: View) {
            listener.onCardButtonClicked(holder.bindingAdapterPosition)
        }

        fun newInstance(parent: ViewGroup, listener: Listener): BaseViewHolder<SettingAdapterData> {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_setting_notification_driver, parent, false)
            // Unchecked cast to the adapter's shared holder type, so the adapter must bind this
            // holder only with SettingTextCardData.
            return TextCardViewHolder(itemView, listener) as BaseViewHolder<SettingAdapterData>
        }
    }

}
