/*
 * Binds a loading row by tinting its progress bar with the given brand color, or with the
 * library's default brand color when none is passed.
 */
package landaZo.core.presentation.flow.conversation.viewholders

import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreItemLoaderBinding
import landaZo.core.view.changeProgressColorDynamically

internal class LoaderViewHolder(binding: LandazoCoreItemLoaderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val progressBar: ProgressBar = binding.landazoCoreLoadMore
    /**
     * Resolved from the item view's context on first use, then reused by every later bind of this
     * holder.
     */
    private val defaultBrandColor by lazy {
        ContextCompat.getColor(itemView.context, R.color.landazo_core_brand_color)
    }

    fun bind(
        brandColor: Int? = null
    ) {
        val newBrandColor = brandColor ?: defaultBrandColor
        progressBar.changeProgressColorDynamically(newBrandColor)
    }
}
