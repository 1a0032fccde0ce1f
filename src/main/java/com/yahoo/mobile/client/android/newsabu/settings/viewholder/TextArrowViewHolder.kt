/*
 * Binds a settings row with a title, an optional description, an optional icon and an optional
 * arrow, and reports taps on the row by adapter position. bind copies the item's enabled flag onto
 * the title, description and arrow. The click handler set in init reads the title's enabled state
 * back, so a disabled item ignores taps.
 */
package com.yahoo.mobile.client.android.newsabu.settings.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolder
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingAdapterData
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingTextArrowData

class TextArrowViewHolder(
    itemView: View,
    listener: Listener
) : BaseViewHolder<SettingTextArrowData>(itemView) {

    private val tvSettingTitle: TextView = itemView.findViewById(R.id.setting_title)
    private val description: TextView = itemView.findViewById(R.id.setting_description)
    private val ivArrow: ImageView = itemView.findViewById(R.id.arrow)
    private val imageIcon: ImageView = itemView.findViewById(R.id.image_icon)

    init {
        // Registered once per holder, and the handler reads the position at tap time instead of
        // capturing one.
        itemView.setOnClickListener { handleItemClick(this, listener, it) }
    }

    override fun bind(data: SettingTextArrowData) {
        tvSettingTitle.text = data.title
        tvSettingTitle.isEnabled = data.isEnable
        ivArrow.visibility = if (data.hasArrow) View.VISIBLE else View.GONE
        ivArrow.isEnabled = data.isEnable
        data.description.also {
            // TextUtils.isEmpty treats null and empty text alike, so either hides the description.
            if (!TextUtils.isEmpty(it)) {
                description.text = it
                description.visibility = View.VISIBLE
            } else {
                description.visibility = View.GONE
            }
        }
        description.isEnabled = data.isEnable
        // A resource id of 0 means no icon and hides the view, and any other id must resolve to a
        // drawable or !! throws.
        data.imageResourceId.takeIf { it != 0 }?.let { res ->
            ContextCompat.getDrawable(itemView.context, res)!!.let { drawable ->
                ImageLoader.load(drawable).into(imageIcon)
                imageIcon.visibility = View.VISIBLE
            }
        } ?: run {
            imageIcon.visibility = View.GONE
        }
    }

    interface Listener {
        fun onTextItemClicked(position: Int)
    }

    companion object {
        fun newInstance(parent: ViewGroup, listener: Listener): BaseViewHolder<SettingAdapterData> {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_setting_text, parent, false)
            return TextArrowViewHolder(itemView, listener) as BaseViewHolder<SettingAdapterData>
        }

        internal fun handleItemClick(holder: TextArrowViewHolder, listener: Listener, view: View) {
            // The title's enabled state stands in for the item's isEnable as last set by bind.
            if (holder.tvSettingTitle.isEnabled) {
                // NO_POSITION, reported while the holder has no adapter position, is dropped, so
                // the listener gets only real positions.
                holder.bindingAdapterPosition.let { if (it != RecyclerView.NO_POSITION) listener.onTextItemClicked(it) }
            }
        }
    }

}
