package com.yahoo.mobile.client.android.abu.common.article

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A template implementation of handling return from the article pager
 */
class NewsArticlePagerResultCallback(
  private val lifecycleScope: LifecycleCoroutineScope,
  val recyclerViewGetter: () -> RecyclerView,
  val resultIndexFinder: (String) -> Int,
  val ntkResultHandler: ((uuid: String) -> Unit)? = null
) : ActivityResultCallback<NewsArticlePagerResultContract.Result?> {

  override fun onActivityResult(result: NewsArticlePagerResultContract.Result?) {
    if (result == null) return
    // Defers the work until the host is resumed again after returning from the pager, so the views
    // are available.
    lifecycleScope.launchWhenResumed {
      val returnedUUID = result.uuid
      val returnedPosition = when {
        result.isNtkItem -> 0 // NTK items sit at the 0 index, no need to call finder
        else -> resultIndexFinder(returnedUUID)
      }
      // -1 means the UUID was not found in the current list; nothing is scrolled.
      if (returnedPosition == -1) return@launchWhenResumed

      val recyclerView = recyclerViewGetter()
      // Delay a few ms before accessing the views
      recyclerView.postDelayed({
        // Make sure the position is visible, otherwise scroll to it
        val currentLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val first = currentLayoutManager.findFirstCompletelyVisibleItemPosition()
        val last = currentLayoutManager.findLastCompletelyVisibleItemPosition()
        // Scrolls only when the item is not fully visible: with items 3 to 7 fully shown,
        // returning to item 2 puts it at the top with offset 0.
        if (first > returnedPosition || returnedPosition > last) {
          currentLayoutManager.scrollToPositionWithOffset(returnedPosition, 0)
        }

        if (result.isNtkItem && ntkResultHandler != null) {
          // Posted from inside the scroll callback, so the NTK handler runs about 50 ms after the
          // scroll request.
          recyclerView.postDelayed({ ntkResultHandler.invoke(returnedUUID) }, 50)
        }
      }, 100)
    }
  }
}
