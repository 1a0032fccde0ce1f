// Stand-in for the Prebid Mobile SDK (not served by any registry; an ad network is not rebuilt): the
// OpenRTB signal values of a banner request.
package org.prebid.mobile;

public class Signals {
    public static class Api {
        public static final Api VPAID_1 = new Api(1);
        public static final Api VPAID_2 = new Api(2);
        public static final Api MRAID_1 = new Api(3);
        public static final Api ORMMA = new Api(4);
        public static final Api MRAID_2 = new Api(5);
        public static final Api MRAID_3 = new Api(6);
        public static final Api OMID_1 = new Api(7);

        private final int value;

        private Api(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
