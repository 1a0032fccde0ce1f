/*
 * Shows one search suggestion row with the typed query bolded, and reports clicks on the row or
 * its copy icon to a Listener. The adapter calls bind, which stores the hint and sets the styled
 * text. Both click handlers read that stored hint, so bind must run before any click is handled.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchhint

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.tv.R

class HintViewHolder(itemView: View, private val listener: Listener) : RecyclerView.ViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.hint_list_title)
    private val copyImg: ImageView = itemView.findViewById(R.id.hint_list_copy)

    init {
        // The copy icon and the row pass the same stored hint, each to its own Listener method.
        copyImg.setOnClickListener { listener.onCopyClick(hint) }
        itemView.setOnClickListener { onItemClick(this, it) }
    }

    /**
     * Set only by bind, so a click before bind would throw because this lateinit field is still
     * unset.
     */
    private lateinit var hint: String

    fun getItemView(): View = itemView

    companion object {
        /** The row's click: hands the bound hint to the listener. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun onItemClick(holder: HintViewHolder, view: View) {
            holder.listener.onItemClick(holder.hint)
        }
    }

    private fun highlightWord(sentence: String, highlightKey: String): CharSequence {
        val string = SpannableString(sentence)
        // bold the first occurrence of the key, then color the whole sentence
        val key = highlightKey.trim()
        // The match is case-sensitive and uses the trimmed key: for the sentence "cat videos" and
        // the key " cat ", the index is 0, so characters 0 to 3 turn bold. With no match, only the
        // colour is applied.
        val startIndex = sentence.indexOf(key)
        if (startIndex >= 0) {
            string.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                startIndex + key.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        // The colour span covers the whole sentence whether or not a match was found.
        string.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    title.context,
                    R.color.common_text_primary_color
                )
            ),
            0, string.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return string
    }

    fun bind(hint: String, highlightKey: String) {
        this.hint = hint
        title.text = highlightWord(hint, highlightKey)
    }

    interface Listener {
        fun onCopyClick(hint: String)
        fun onItemClick(hint: String)
    }
}
