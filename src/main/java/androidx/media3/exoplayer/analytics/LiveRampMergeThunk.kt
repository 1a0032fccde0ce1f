/*
 * Groups several unrelated callbacks around one captured pair: adding media items through a
 * session binder, cues or a LiveRamp id-set merge in invoke, window insets for a comments view, a
 * prebid completion relayed to the main thread, and a remote-config fetch continuation. The merge
 * runs only after the cached id sets have been checked. It then starts a side effect when the
 * merged result changes.
 */
package androidx.media3.exoplayer.analytics

import android.os.RemoteException
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.BundleListRetriever
import androidx.media3.common.MediaItem
import androidx.media3.common.text.Cue
import androidx.media3.common.util.BundleCollectionUtil
import androidx.media3.common.util.ListenerSet
import androidx.media3.session.IMediaSession
import androidx.media3.session.t1
import behaviorgraph.ExtentThunk
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.quatador.mobile.ads.yahooaxidmanager.GlobalExtent
import com.quatador.mobile.ads.yahooaxidmanager.LiveRampExtent
import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampIdSetCollection
import com.yahoo.mobile.client.android.abu.common.comments.CommentsPresenter
import org.prebid.mobile.OnCompleteListener
import org.prebid.mobile.OnCompleteListener2
import org.prebid.mobile.ResultCode
import org.prebid.mobile.tasksmanager.TasksManager
import java.util.Date
import java.util.HashMap

class LiveRampMergeThunk(
    // Selects which of the bundled callbacks this instance runs.
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : ExtentThunk<Any>, ListenerSet.Event<Any>, t1.c, Continuation<Any?, Any?>,
    OnApplyWindowInsetsListener, OnCompleteListener {

    @Throws(RemoteException::class)
    override fun a(session: IMediaSession, seq: Int) {
        val controller = first as t1
        @Suppress("UNCHECKED_CAST")
        val mediaItems = second as List<MediaItem>
        // The media items are turned into bundles with i(1) and wrapped in BundleListRetriever,
        // then sent with the controller's c and the sequence number.
        session.addMediaItems(
            controller.c, seq,
            BundleListRetriever(BundleCollectionUtil.toBundleList(mediaItems, androidx.media3.session.i(1)))
        )
    }

    override fun invoke(extent: Any) {
        when (kind) {
            0 -> {
                val eventTime = first as AnalyticsListener.EventTime
                @Suppress("UNCHECKED_CAST")
                val cues = second as List<Cue>
                (extent as AnalyticsListener).onCues(eventTime, cues)
            }
            else -> {
                val liveRampExtent = first as LiveRampExtent
                val globalExtent = second as GlobalExtent

                val idSetsChecked = liveRampExtent.cachedIdSetsChecked
                val idSets = liveRampExtent.idSets

                // Until the cache check has finished, the stored id sets are not touched.
                if (idSetsChecked.value()) {
                    // On the pass where the check finishes, the cached collection, or an empty
                    // one, is the base. On later passes a HashMap copy of the current map is used,
                    // so the collection already held in idSets is not edited in place.
                    val newIdSets = if (idSetsChecked.justUpdated())
                        liveRampExtent.cachedIdSets.value() ?: LiveRampIdSetCollection(HashMap())
                    else LiveRampIdSetCollection(idSets.value()?.let { HashMap(it.idSets) } ?: hashMapOf())

                    // Users overwrite entries by guid, and a user with no id set keeps any earlier
                    // entry. For example, cached {A: x} with user B = y and user C = null gives
                    // {A: x, B: y}.
                    for (user in liveRampExtent.users.value()) {
                        val idSet = user.idSet.value()
                        if (idSet != null) {
                            newIdSets.idSets[user.guid] = idSet
                        }
                    }
                    idSets.update(newIdSets)

                    // The side effect starts only if this update counted as a change in the
                    // current pass.
                    if (idSets.justUpdated()) {
                        liveRampExtent.sideEffect(
                            null,
                            com.google.firebase.remoteconfig.internal.g(globalExtent, liveRampExtent)
                        )
                    }
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return CommentsPresenter.applyWindowInsets(first as View, second as CommentsPresenter, view, insets)
    }

    override fun onComplete(resultCode: ResultCode) {
        val listener = first as OnCompleteListener2
        val keywords = second as HashMap<*, *>
        // The result is not passed to the listener directly. c is posted to the main thread
        // through TasksManager, carrying the listener, the result code and the keywords.
        TasksManager.getInstance().executeOnMainThread(
            com.google.firebase.database.c(listener, 3, resultCode, keywords)
        )
    }

    override fun then(task: Task<Any?>): Any? {
        return ConfigFetchHandler.c(first as ConfigFetchHandler, second as Date, task)
    }
}
