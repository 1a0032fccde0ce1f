package com.valsatec.article.ui.view.sections.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.valsatec.android.module.modulesdk.ModuleProvider
import com.valsatec.article.ui.config.ExtraModulesConfig
import com.valsatec.article.ui.viewmodel.ArticleContent

/**
 * The app's own module in the article header (ExtraModulesConfig.inHeaderModule): the view that
 * the controller registered for its type hands out, bound to the article. Nothing shows when no
 * header module is set or no controller serves its type.
 */
@Composable
internal fun AppCustomView(config: ExtraModulesConfig?, content: ArticleContent) {
    val moduleType = config?.inHeaderModule?.id ?: return
    val context = LocalContext.current
    val moduleView = remember(moduleType, content) {
        ModuleProvider.getModuleView(moduleType, context, content)?.apply { bindView(content) }
    } ?: return
    AndroidView(factory = AppCustomViewFactory(moduleView), modifier = Modifier.fillMaxWidth())
}
