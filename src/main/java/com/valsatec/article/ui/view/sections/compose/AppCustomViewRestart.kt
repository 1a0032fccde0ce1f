/*
 * Re-invokes AppCustomView with its captured config, content and flags when Compose restarts that
 * scope.
 */
package com.valsatec.article.ui.view.sections.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.valsatec.article.ui.config.ExtraModulesConfig
import com.valsatec.article.ui.viewmodel.ArticleContent

private class AppCustomViewRestart(
        private val config: ExtraModulesConfig?,
        private val content: ArticleContent,
        private val changed: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changedFlags: Int) {
        // The runtime's changedFlags argument is unused; the saved flags get their lowest bit set
        // before updateChangedFlags.
        AppCustomView(config, content, composer, updateChangedFlags(changed or 1))
    }
}
