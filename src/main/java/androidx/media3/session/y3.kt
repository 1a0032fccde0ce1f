/*
 * Implements two unrelated callbacks on the same three untyped fields, each method casting them to
 * its own types. Method c forwards a session command and its parameters to k4.g.q for a
 * controller. Method invoke keeps an extent's user list and current user in step with the guid of
 * the current consent record.
 */
package androidx.media3.session

import android.os.Bundle

import behaviorgraph.ExtentThunk
import behaviorgraph.Graph

import com.quatador.mobile.ads.yahooaxidmanager.GlobalExtent
import com.quatador.mobile.ads.yahooaxidmanager.LiveRampExtent
import com.quatador.mobile.ads.yahooaxidmanager.LiveRampUserExtent

class y3(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?
) : k4.g, ExtentThunk<Any?> {
    override fun c(controller: MediaSession.ControllerInfo) {
        val k4 = target as k4
        val command = argument as SessionCommand
        // Null parameters are replaced with Bundle.EMPTY before forwarding.
        val parameters = extra as Bundle?
        k4.g.q(controller, command, parameters ?: Bundle.EMPTY)
    }

    override fun invoke(subject: Any?) {
        val extent = target as LiveRampExtent
        val globalExtent = argument as GlobalExtent
        val graph = extra as Graph

        // Nothing happens until cached id sets are checked; a missing consent record or guid
        // leaves users and current user untouched.
        if (extent.cachedIdSetsChecked.value()) {
            val consentRecord = globalExtent.currentUserConsentRecord.value()
            val guid = consentRecord?.guid
            var users = extent.users.value()

            if (guid != null) {
                // Add a user extent for this guid if none exists yet.
                if (users.none { it.guid == guid }) {
                    val userExtent = LiveRampUserExtent(graph, guid)
                    extent.addChildLifetime(userExtent)
                    userExtent.addToGraph()
                    // This builds a new list that is written back below; for example, users [a]
                    // and new guid b gives [a, b] with b current.
                    users = users + userExtent
                }
                // find always succeeds here, since the guid was either present or just added.
                extent.currentUser.update(users.find { it.guid == guid })
                extent.users.update(users)
            }
        }
    }
}
