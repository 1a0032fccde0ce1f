/*
 * Shows a list of LandaZoConnect login options as buttons, each with its icon and title, and hands
 * the tapped option to a listener. A caller assigns items to fill the list and sets a listener to
 * receive clicks.
 */
package landaZo.core.presentation.flow.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import landaZo.core.databinding.LandazoCoreItemLoginButtonBinding
import landaZo.core.domain.model.LandaZoConnect

internal class LoginAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Replacing the list redraws every row, because the setter calls notifyDataSetChanged rather
	 * than any finer-grained update.
	 */
	var items: List<LandaZoConnect> = mutableListOf()
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	/**
	 * Null until set; taps made before then are silently ignored because the click uses a safe
	 * call.
	 */
	internal var listener: LoginAdapterListener? = null

	fun setListener(listener: LoginAdapterListener) {
		this.listener = listener
	}

	override fun getItemCount(): Int {
		return items.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The cast below holds because onCreateViewHolder only ever builds ButtonViewHolder.
		val connect = items[position]
		(holder as ButtonViewHolder).bind(connect)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val binding = LandazoCoreItemLoginButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return ButtonViewHolder(binding)
	}

	@Suppress("EmptyFunctionBlock")
	fun setupDarkMode() {}

	inner class ButtonViewHolder(
		val binding: LandazoCoreItemLoginButtonBinding
	) : RecyclerView.ViewHolder(binding.root) {

		fun bind(item: LandaZoConnect) {
			with(binding.landazoCoreItemLoginButton) {
				val iconDrawable = item.iconRes
				val titleString = resources.getString(item.titleRes)
				// The icon goes in the start slot, and the zeros leave top, end and bottom without
				// drawables.
				setCompoundDrawablesRelativeWithIntrinsicBounds(iconDrawable, 0, 0, 0)
				text = titleString

				// The listener is set again on every bind, so a recycled row reports the item it
				// currently shows, not the one it was created for.
				setOnClickListener {
					listener?.onClick(item)
				}
			}
		}
	}

	interface LoginAdapterListener {
		fun onClick(network: LandaZoConnect)
	}
}
