/*
 * Shows settings rows from a list of SettingAdapterData, choosing one view holder per item. The
 * item's viewType ordinal is the RecyclerView view type, and onCreateViewHolder turns that ordinal
 * back into the enum, so both sides always read the same constant order. The single
 * adapterListener goes to every row holder except the section header. DiffUtil first matches rows
 * by identity, then checks their contents to decide which rows to rebind.
 */
package com.yahoo.mobile.client.android.newsabu.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolder
import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolderAction
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingAdapterData
import com.yahoo.mobile.client.android.newsabu.settings.viewholder.RadioGroupViewHolder
import com.yahoo.mobile.client.android.newsabu.settings.viewholder.SectionHeaderViewHolder
import com.yahoo.mobile.client.android.newsabu.settings.viewholder.TextArrowViewHolder
import com.yahoo.mobile.client.android.newsabu.settings.viewholder.TextCardViewHolder
import com.yahoo.mobile.client.android.newsabu.settings.viewholder.TextSwitchViewHolder

class MySettingAdapter(private val adapterListener: Listener) :
    ListAdapter<SettingAdapterData, BaseViewHolder<SettingAdapterData>>(object :
        DiffUtil.ItemCallback<SettingAdapterData>() {
        override fun areItemsTheSame(
            oldItem: SettingAdapterData,
            newItem: SettingAdapterData
        ): Boolean {
            // Both the id and isSameItem must agree; if either differs, DiffUtil treats the rows
            // as a removal plus an insertion and never asks about contents.
            return oldItem.id == newItem.id && oldItem.isSameItem(newItem)
        }

        override fun areContentsTheSame(
            oldItem: SettingAdapterData,
            newItem: SettingAdapterData
        ): Boolean {
            // Called only for pairs that passed areItemsTheSame; false makes that row rebind in
            // place.
            return oldItem.isSameContent(newItem)
        }
    }) {

    override fun onBindViewHolder(holder: BaseViewHolder<SettingAdapterData>, position: Int) {
        // bind is declared on BaseViewHolderAction, not on BaseViewHolder, so the holder is cast
        // before binding.
        getItem(position).let {
            (holder as BaseViewHolderAction<SettingAdapterData>).bind(it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<SettingAdapterData> {
        // viewType is the ordinal of a ViewType, see getItemViewType
        return when (ViewType.values()[viewType]) {
            // Section headers take only the parent, so they get no listener callbacks.
            ViewType.SECTION_HEADER -> SectionHeaderViewHolder.newInstance(parent)
            ViewType.TEXT_ARROW -> TextArrowViewHolder.newInstance(parent, adapterListener)
            ViewType.TEXT_SWITCH -> TextSwitchViewHolder.newInstance(parent, adapterListener)
            ViewType.RADIO_GROUP -> RadioGroupViewHolder.newInstance(parent, adapterListener)
            ViewType.NOTIFICATION_DRIVER -> TextCardViewHolder.newInstance(parent, adapterListener)
        }
    }
    override fun getItemViewType(position: Int): Int {
        // For example, a TEXT_SWITCH item returns 2, which onCreateViewHolder maps back to
        // TEXT_SWITCH.
        return getItem(position).viewType.ordinal
    }

    // The when in onCreateViewHolder covers every constant, so a new constant also needs its own
    // branch there.
    enum class ViewType {
        SECTION_HEADER,
        TEXT_ARROW,
        TEXT_SWITCH,
        NOTIFICATION_DRIVER,
        RADIO_GROUP
    }

    // Combines the holder listeners, so one object given to the constructor handles callbacks from
    // every interactive row type.
    interface Listener :
        TextArrowViewHolder.Listener,
        TextSwitchViewHolder.Listener,
        RadioGroupViewHolder.Listener,
        TextCardViewHolder.Listener
}
