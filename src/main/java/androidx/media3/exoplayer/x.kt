/*
 * Wraps one captured object and presents it through seven callback interfaces, so a single
 * instance can act as a listener-set event, an SQLite helper factory, a success listener, a
 * notification listener, a bitmap capture, an OkHttp event-listener factory or the h2.a_2
 * callback. Each override casts the captured object to the type its role needs, so an instance
 * works only in the role it was built for. Only the listener-set event reads the int, which
 * chooses between a playlist-metadata event and a track-selection-parameters event.
 */
package androidx.media3.exoplayer

import android.content.Context
import android.graphics.Bitmap
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.session.PlayerInfo
import androidx.media3.session.b6
import androidx.media3.session.f6
import androidx.media3.session.h2
import androidx.media3.session.t1
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.quatador.mobile.platform.phoenix.core.IdentityNotificationData
import com.quatador.mobile.platform.phoenix.core.IdentityNotificationMeta
import com.quatador.mobile.platform.phoenix.core.NotificationManagerShadowfax
import com.quatador.mobile.shadowfax.fcm.ShadowfaxFCMNotificationFilter
import com.dratemex.mobile.client.android.player.BitmapFetchTask
import com.dratemex.mobile.client.android.player.ui.PlaybackSurface
import okhttp3.Call
import okhttp3.EventListener

/** Adapts the captured object [b] to several callback interfaces; [a] selects the listener event to send. */
class x(@JvmField val b: Any?, @JvmField val a: Int) : ListenerSet.Event<Any?>, h2.a_2, SupportSQLiteOpenHelper.Factory,
    OnSuccessListener<Any?>, ShadowfaxFCMNotificationFilter.INotificationListener, PlaybackSurface.BitmapCapture,
    EventListener.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = b as Context
        val builder = SupportSQLiteOpenHelper.Configuration.builder(context)
        // Only the name and the callback carry over from the incoming configuration; its context
        // is replaced by the captured one, and no-backup storage and data loss on recovery are
        // always forced on.
        builder.name(configuration.name).callback(configuration.callback).noBackupDirectory(true)
            .allowDataLossOnRecovery(true)
        return FrameworkSQLiteOpenHelperFactory().create(builder.build())
    }

    /**
     * The captured f6 replaces the value inside the connection's o only when the connection is
     * connected, its k is empty, the incoming c is strictly greater than the current one, and b6.a
     * returns true for the two; in every other case nothing changes.
     */
    override fun b(controllerConnection: t1) {
        val positionInfo = b as f6
        if (controllerConnection.isConnected() && controllerConnection.k.isEmpty()) {
            val currentPositionInfo = controllerConnection.o.c
            // With a current c of 5, an incoming 7 can apply, while an incoming 5 or lower is
            // dropped, so an equal value never overwrites.
            if (currentPositionInfo.c < positionInfo.c && b6.a(positionInfo, currentPositionInfo)) {
                controllerConnection.o = controllerConnection.o.e(positionInfo)
            }
        }
    }

    /**
     * Every call receives the same captured listener, so events from all calls go to one listener
     * instance.
     */
    override fun create(call: Call): EventListener {
        return b as EventListener
    }

    override fun onBitmapCaptured(bitmap: Bitmap) {
        val listener = b as BitmapFetchTask.Listener
        listener.onBitmapAvailable(bitmap)
    }

    /**
     * Tag 0 reads the playlist metadata from the player when the event is invoked, not when it was
     * built; any other tag sends the captured info's track selection parameters.
     */
    override fun invoke(listener: Any?) {
        when (a) {
            0 -> {
                val player = b as ExoPlayerImpl
                (listener as Player.Listener).onPlaylistMetadataChanged(player.playlistMetadata)
            }
            else -> {
                val playerInfo = b as PlayerInfo
                (listener as Player.Listener).onTrackSelectionParametersChanged(playerInfo.trackSelectionParameters)
            }
        }
    }

    override fun onNotificationReceived(remoteMessage: RemoteMessage) {
        val notificationManagerShadowfax = b as NotificationManagerShadowfax
        val data = remoteMessage.data
        val meta = data["meta"]
        val payload = data["data"]
        // A missing key yields null, which Gson parses to a null result, so such messages are
        // skipped by the null check and never reach the catch.
        try {
            val identityNotificationMeta = Gson().fromJson(meta, IdentityNotificationMeta::class.java)
            val identityNotificationData = Gson().fromJson(payload, IdentityNotificationData::class.java)
            // Both payloads must parse to non-null objects and the meta topic must equal auth
            // before the handler sees the data.
            if (identityNotificationMeta != null && identityNotificationData != null && "auth" == identityNotificationMeta.topic) {
                notificationManagerShadowfax.notificationHandler.handleIdentityNotification(identityNotificationData)
            }
        } catch (e: Exception) {
            // Malformed notification payloads are ignored.
        }
    }

    override fun onSuccess(result: Any?) {
        FirebaseMessaging.a(b as FirebaseMessaging?, result as Void?)
    }
}
