// Stand-in for the Prebid Mobile SDK (not served by any registry; an ad network is not rebuilt): the
// user targeting that goes with bid requests: the external user ids and the SharedID.
package org.prebid.mobile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class TargetingParams {
    private static boolean sendSharedId;
    private static ExternalUserId sharedId;
    private static List<ExternalUserId> externalUserIds = new ArrayList<>();

    private TargetingParams() {
    }

    public static synchronized void setSendSharedId(boolean send) {
        sendSharedId = send;
        if (!send) {
            sharedId = null;
        }
    }

    public static synchronized boolean getSendSharedId() {
        return sendSharedId;
    }

    /** The SharedID (made on first use) while sending it is on, else null. */
    public static synchronized ExternalUserId getSharedId() {
        if (!sendSharedId) {
            return null;
        }
        if (sharedId == null) {
            List<ExternalUserId.UniqueId> ids = new ArrayList<>();
            ids.add(new ExternalUserId.UniqueId(UUID.randomUUID().toString(), 1));
            sharedId = new ExternalUserId("pubcid.org", ids);
        }
        return sharedId;
    }

    public static synchronized void setExternalUserIds(List<ExternalUserId> ids) {
        externalUserIds = ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    public static synchronized List<ExternalUserId> getExternalUserIds() {
        return new ArrayList<>(externalUserIds);
    }
}
