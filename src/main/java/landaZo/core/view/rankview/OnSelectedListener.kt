package landaZo.core.view.rankview

/** Told when a vote button is selected or unselected by a tap. */
interface OnSelectedListener {
    fun onSelectStateChange(isSelected: Boolean)
}
