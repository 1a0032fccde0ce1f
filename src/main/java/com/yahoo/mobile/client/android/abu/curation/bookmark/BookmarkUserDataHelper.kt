package com.yahoo.mobile.client.android.abu.curation.bookmark

import com.quatador.mobile.platform.phoenix.core.IAccount
import com.yahoo.mobile.client.android.abu.curation.bookmark.repository.BookmarkRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Keeps the local saved states to one user: when the cookies refreshed belong to another account
 * than before, the stored states are dropped and learnt again.
 */
object BookmarkUserDataHelper {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var lastGuid: String? = null

    @JvmStatic
    fun handleAccountCookiesRefreshed(account: IAccount) {
        val guid = account.guid
        val previous = lastGuid
        lastGuid = guid
        if (previous != null && previous != guid) {
            scope.launch { BookmarkRepository.dao.deleteAll() }
        }
    }
}
