// Stand-in for the video SDK's analytics beacon server (port 9010, FeatureManager.logVideoDirectUrl, the host
// SnoopyManager sends its p.gif beacons to): not the real service. It takes each beacon (a GET whose query holds
// the values: app, evt, site, etype, ...), keeps its values for the run and answers a 1x1 GIF.
package server;

import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class VideoBeaconService implements StandInServer.Service {

    private static final byte[] PIXEL = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

    /** The beacons taken, in order: each one's values. */
    final List<Map<String, String>> beacons = new CopyOnWriteArrayList<>();

    @Override
    public void register(StandInServer server) throws IOException {
        server.on(9010, "/p.gif", call -> {
            beacons.add(call.query());
            call.send(200, "image/gif", PIXEL);
        });
    }
}
