package com.valsatec.android.module.modulesdk.interfaces

/**
 * Receives the events a module view raises (clicks and the like).
 */
interface IModuleViewActionListener {

    fun onModuleEvent(eventInfo: IModuleEventInfo)
}
