package com.valsatec.article.ui.interfaces

/**
 * Listener that receives module-specific state changes relayed from article modules.
 */
interface IArticleModuleContainerListener {
    /**
     * Called when a module reports a state change.
     * @param eventData Arbitrary data describing the change.
     * */
    fun onModuleStateChanged(eventData: Any?)
}
