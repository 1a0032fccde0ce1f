package com.valsatec.article.ui.interfaces

import com.quatador.mobile.privacy.IPrivacyAccount

/**
 * Supplied by the host app: the account whose privacy consent the article screens act on.
 */
interface IArticlePrivacyAccountProvider {

    fun getPrivacyAccount(): IPrivacyAccount?
}
