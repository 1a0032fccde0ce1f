package com.yahoo.mobile.client.android.abu.curation.bookmark.repository

import android.app.Application
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.TestNewsApp
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.cookies.OathCookieManager
import com.yahoo.mobile.client.android.abu.curation.bookmark.db.BookmarkDbItem
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BookmarkRepositoryTest {
    @Before
    fun setUp() {
        val application: Application = RuntimeEnvironment.getApplication()
        CommonModule.initForTest(TestNewsApp(), application)
        OathCookieManager.init(application)
        AccountHelper.init(application, OathCookieManager.getInstance())
    }

    @Test
    fun storedStatesAreReadBackAndUpdatedThroughTheBookmarkDatabase() = runBlocking {
        val dao = BookmarkRepository.dao
        dao.insertAll(listOf(BookmarkDbItem("a1", "First", BookmarkState.STATE_SAVED, 1L)))

        assertEquals(BookmarkState.STATE_SAVED, BookmarkRepository.getLocalState("a1"))

        val previous = dao.updateSaveStateAndGetPrevious("a1", BookmarkState.STATE_UNSAVED)
        assertEquals(BookmarkState.STATE_SAVED, previous?.isSaved)
        assertEquals(BookmarkState.STATE_UNSAVED, BookmarkRepository.getLocalState("a1"))
        // Nobody is signed in, so an item never seen is not asked of the service.
        assertEquals(BookmarkState.STATE_UNKNOWN, BookmarkRepository.getLocalState("never-seen"))
    }
}
