/*
 * Supplies a View to any (Context) -> View consumer by returning the module's view, ignoring the
 * given Context.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import android.view.View
import com.valsatec.android.module.modulesdk.interfaces.IModuleView

class AppCustomViewFactory(private val moduleView: IModuleView) : (Context) -> View {
    override fun invoke(it: Context): View {
        return moduleView.getView()
    }
}
