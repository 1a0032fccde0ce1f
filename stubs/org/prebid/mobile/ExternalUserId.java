// Stand-in for the Prebid Mobile SDK (not served by any registry; an ad network is not rebuilt): a
// user id from an identity partner that goes with bid requests.
package org.prebid.mobile;

import java.util.List;

public class ExternalUserId {
    private final String source;
    private final List<UniqueId> uniqueIds;

    public ExternalUserId(String source, List<UniqueId> uniqueIds) {
        this.source = source;
        this.uniqueIds = uniqueIds;
    }

    public String getSource() {
        return source;
    }

    public List<UniqueId> getUniqueIds() {
        return uniqueIds;
    }

    public static class UniqueId {
        private final String id;
        private final Integer atype;

        public UniqueId(String id, Integer atype) {
            this.id = id;
            this.atype = atype;
        }

        public String getId() {
            return id;
        }

        public Integer getAtype() {
            return atype;
        }
    }
}
