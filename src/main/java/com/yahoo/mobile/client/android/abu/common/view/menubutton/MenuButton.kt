package com.yahoo.mobile.client.android.abu.common.view.menubutton

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.AttributeSet
import android.view.Menu
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat

import com.yahoo.mobile.client.android.abu.common.R

/**
 * MenuButton is a widget that can unified the UI menu button
 * showed in the screen.
 * Binding the MenuData.
 */
class MenuButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0
): AppCompatImageView(context, attrs, defStyleAttr), View.OnClickListener {

    private var popupMenu: PopupMenu? = null
    private var listener: MenuButtonListener? = null
    private var extras: Bundle? = null

    init {
        // The default icon is used only when no drawable was set from XML. The grey filter is
        // skipped when an XML tint exists, so that tint wins.
        if (this.drawable == null) {
            setImageResource(R.drawable.common_ic_more)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            if (imageTintList == null) {
                setColorFilter(ContextCompat.getColor(context, R.color.common_icon_secondary_color), PorterDuff.Mode.SRC_ATOP)
            }
        }
        // The button handles its own clicks by opening the popup.
        setOnClickListener(this)
    }

    /**
     * The functions will bind the data into the menu button and its popup menu as well.
     * Each time a [MenuData.menuId] is clicked based on the callback of [MenuData.createOnclickListener],
     * then it will invoke a callback [MenuButtonListener.onMenuItemClicked].
     */
    @JvmOverloads
    fun bind(dataList: List<MenuData>?, rootView: View?, extras: Bundle? = null) {
        val context = context
        // A null list hides the button. An empty list still shows it, with an empty popup.
        if (dataList == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        // One popup is reused. A rebind clears the old items so they are not duplicated.
        if (popupMenu == null) {
            popupMenu = PopupMenu(context, this)
        } else {
            popupMenu?.menu?.clear()
        }
        // Extras are read from the field at click time, so callbacks get the latest bind's extras.
        this.extras = extras
        dataList.forEachIndexed { index, menuData ->
            val item = popupMenu!!.menu.add(Menu.NONE, menuData.menuId, index, menuData.title)
            item.setOnMenuItemClickListener { menuItem ->
                val onclickListener = menuData.createOnclickListener(context)
                // A null listener counts as unhandled. MenuButtonListener is told only when the
                // item reports the click as handled. The result is returned to the popup.
                val shouldClose = onclickListener?.onMenuItemClick(menuItem) ?: false
                if (shouldClose) {
                    this.listener?.onMenuItemClicked(menuData, this.extras)
                }
                shouldClose
            }
            menuData.bind(this, item)
        }
    }

    private fun showPopupMenu() {
        popupMenu?.show()
    }

    /**
     * onMenuOpened fires even when bind was never called and no popup exists.
     */
    override fun onClick(view: View) {
        showPopupMenu()
        listener?.onMenuOpened(extras)
    }

    fun setMenuButtonListener(menuButtonListener: MenuButtonListener?) {
        listener = menuButtonListener
    }

    interface MenuButtonListener {
        /**
         * A function callback that will be invoked with the information of a specific
         * action clicked in a menu button. The caller should implement the function to
         * handle the corresponding [MenuData.menuId]
         */
        fun onMenuItemClicked(menuData: MenuData, extras: Bundle?)

        /**
         * The caller can get a callback when the menu button is clicked.
         */
        fun onMenuOpened(extras: Bundle?)
    }

    companion object {
        const val TAG = "MenuButton"
    }
}
