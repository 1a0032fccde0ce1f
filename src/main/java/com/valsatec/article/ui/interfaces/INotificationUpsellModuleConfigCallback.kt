/*
 * Suspending lookup of a module item by uuid, returning an untyped result.
 */
package com.valsatec.article.ui.interfaces

interface INotificationUpsellModuleConfigCallback {
    suspend fun getModuleItem(
        uuid: String
    ): Any?
}
