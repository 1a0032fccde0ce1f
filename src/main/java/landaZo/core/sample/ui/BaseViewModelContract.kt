package landaZo.core.sample.ui

/** Marks a view model's public face, as the screen's fragment sees it. */
interface BaseViewModelContract
