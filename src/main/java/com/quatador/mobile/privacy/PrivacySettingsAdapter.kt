/*
 * Backs a list view with privacy link items, one row per item, and reuses row views through a
 * holder kept in each view's tag. getView finds or builds the holder, and setData fills the row:
 * it sets the label, loads an optional icon with Glide into the label, and tints the trailing
 * arrow to match the label's text color. refresh replaces the whole list and asks the view to
 * redraw.
 */
package com.quatador.mobile.privacy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quatador.mobile.privacy.links.databinding.PrivacyLinkViewBinding

class PrivacySettingsAdapter(links: List<PrivacyLinksData.PrivacyLinkItem>) : BaseAdapter() {
    /**
     * toMutableList copies the list, so later changes to the caller's list do not reach the
     * adapter.
     */
    var links: MutableList<PrivacyLinksData.PrivacyLinkItem> = links.toMutableList()
        
    override fun getCount(): Int = links.size
    
    override fun getItem(position: Int): PrivacyLinksData.PrivacyLinkItem = links[position]
    
    override fun getItemId(position: Int): Long = position.toLong()
    
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row gets a fresh binding, and its holder is stored in the root's tag so a recycled
        // row can reuse it.
        val holder = if (convertView == null) {
            val binding = PrivacyLinkViewBinding.inflate(LayoutInflater.from(parent.context))
            PrivacyLinkViewHolder(binding).also {
                binding.root.tag = it
            }
        } else if (convertView.tag is PrivacyLinkViewHolder) {
            convertView.tag as PrivacyLinkViewHolder
        } else {
            val binding = PrivacyLinkViewBinding.inflate(LayoutInflater.from(parent.context))
            PrivacyLinkViewHolder(binding).also {
                convertView.tag = it
            }
        }
        
        holder.setData(getItem(position))
        return holder.binding.root
    }
    
    fun refresh(list: List<PrivacyLinksData.PrivacyLinkItem>) {
        links = list.toMutableList()
        notifyDataSetChanged()
    }
    
    inner class PrivacyLinkViewHolder(val binding: PrivacyLinkViewBinding) {
        
        fun setData(privacySettingsLink: PrivacyLinksData.PrivacyLinkItem) {
            with(binding.privacyLinkLabel) {
                text = privacySettingsLink.label
                // Rows without an icon URL skip the image load, so only the label text is set.
                if (privacySettingsLink.iconUrl != null) {
                    Glide.with(this.context)
                        .load(privacySettingsLink.iconUrl)
                        .apply(RequestOptions().fitCenter())
                        .into(PrivacyLinkIconTarget(this))
                }
            }
            // The color is read after the text is set, so the arrow tint follows the label's color
            // for the current theme and state.
            val color = binding.privacyLinkLabel.currentTextColor
            binding.privacyLinkNextIcon.setColorFilter(color)
        }
    }
}
