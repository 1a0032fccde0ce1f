/*
 * Keeps one tab's message list and turns each client call into its own LiveData result. Every call
 * goes through request(). The calls that change the list wrap its listener with onSuccess, so the
 * new list is posted before the result. All list writes happen inside synchronized(messages) and
 * build on latest, not on the LiveData's value, which postValue updates only later on the main
 * thread.
 */
package com.yahoo.mobile.client.android.mbox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yahoo.mobile.client.android.mbox.model.MboxApiResponse
import com.yahoo.mobile.client.android.mbox.model.MboxCategory
import com.yahoo.mobile.client.android.mbox.model.MboxMessage
import com.yahoo.mobile.client.android.mbox.model.MboxMessageStatus
import com.yahoo.mobile.client.android.mbox.network.MboxClientAdapter

/**
 * The messages of one tab. Each request answers through the LiveData it returns; the list itself
 * ([messagesLiveData], valid messages only) is replaced by a first page, extended by later pages,
 * and a message the user opened is marked clicked.
 */
class TabViewModel : ViewModel() {

    /**
     * Read when each request starts, so replacing it affects only later requests.
     */
    internal var client = MboxClientAdapter()

    private val messages = MutableLiveData<List<MboxMessage>?>()
    val messagesLiveData: LiveData<List<MboxMessage>?> = messages

    /** The list last posted to [messages], ahead of its delivery on the main thread; guarded by [messages]. */
    private var latest: List<MboxMessage>? = null

    fun loadMessages(cookie: String, categories: List<MboxCategory>, tags: String, limit: Int): LiveData<MboxResult?> =
        request { listener ->
            client.getMessages(cookie, categories, tags, limit, null, listener.onSuccess { response ->
                synchronized(messages) {
                    // A null offset asks for the first page, so the list is replaced rather than
                    // extended.
                    latest = response.validMessages()
                    messages.postValue(latest)
                }
            })
        }

    fun loadNextPage(
        cookie: String,
        categories: List<MboxCategory>,
        tags: String,
        limit: Int,
        offset: String?
    ): LiveData<MboxResult?> = request { listener ->
        client.getMessages(cookie, categories, tags, limit, offset, listener.onSuccess { response ->
            synchronized(messages) {
                // Ids already shown are skipped: with [a, b] shown and a page of [b, c], the list
                // becomes [a, b, c]. Before any first page, latest is null and the page alone is
                // kept.
                val known = latest.orEmpty()
                val knownIds = known.map { it.id }.toSet()
                latest = known + response.validMessages().filter { it.id !in knownIds }
                messages.postValue(latest)
            }
        })
    }

    fun loadUnseenMessagesCount(cookie: String, categories: List<MboxCategory>, tags: String): LiveData<MboxResult?> =
        request { listener -> client.getUnseenMessagesCount(cookie, categories, tags, listener) }

    fun updateSeenTimestamp(cookie: String, categories: List<MboxCategory>, seenTimestamp: Long): LiveData<MboxResult?> =
        request { listener -> client.updateSeenTimestamp(cookie, categories, seenTimestamp, listener) }

    fun updateMessageStatus(cookie: String, messageId: String, status: MboxMessageStatus): LiveData<MboxResult?> =
        request { listener ->
            client.updateMessageStatus(cookie, messageId, status, listener.onSuccess {
                synchronized(messages) {
                    // With no list loaded yet there is nothing to mark; otherwise only messages
                    // with that id get a copy carrying status.value.
                    latest?.let { list ->
                        latest = list.map { if (it.id == messageId) it.copy(status = status.value) else it }
                        messages.postValue(latest)
                    }
                }
            })
        }

    /**
     * Inside this extension, messages is the response's list, because the extension receiver's
     * members win over the view model's field of the same name. A null list gives no messages.
     */
    private fun MboxApiResponse.validMessages() = messages.orEmpty().filter { it.isValid() }

    private fun request(start: (MboxClientAdapter.ResponseListener) -> Unit): LiveData<MboxResult?> {
        // Holds null until the client answers; postValue lets the listener answer from any thread.
        val result = MutableLiveData<MboxResult?>()
        start(object : MboxClientAdapter.ResponseListener {
            override fun onSucceed(mboxApiResponse: MboxApiResponse) {
                result.postValue(MboxResult.Succeed(mboxApiResponse))
            }

            override fun onFailed(throwable: Throwable) {
                result.postValue(MboxResult.Failed(throwable))
            }
        })
        return result
    }

    /** Runs [action] on a successful reply before the request's own result is posted. */
    private fun MboxClientAdapter.ResponseListener.onSuccess(
        action: (MboxApiResponse) -> Unit
    ): MboxClientAdapter.ResponseListener {
        val outer = this
        return object : MboxClientAdapter.ResponseListener {
            override fun onSucceed(mboxApiResponse: MboxApiResponse) {
                action(mboxApiResponse)
                outer.onSucceed(mboxApiResponse)
            }

            /**
             * Failures skip action, so a failed request leaves the list as it was.
             */
            override fun onFailed(throwable: Throwable) = outer.onFailed(throwable)
        }
    }
}
