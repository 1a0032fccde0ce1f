// Stand-in for the feedback server (port 8094, feedback_server_url): not the real service. It takes the feedback the
// app's feedback screen posts to /api/v2/feedback (JSON: the text, the device's facts, the store's user name) and
// keeps it per user name for the run. A post without its text, package name, device model or Android version: 400.
package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class FeedbackService implements StandInServer.Service {
    static final int PORT = 8094;

    /** Per user name ("" for none): the feedback posted. */
    private final Map<String, List<JSONObject>> feedback = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) throws IOException {
        server.on(PORT, "/api/v2/feedback", call -> {
            if (!call.method().equals("POST")) {
                call.json(405, "{\"error\":\"POST only\"}");
                return;
            }
            JSONObject posted;
            try {
                posted = new JSONObject(call.body());
            } catch (JSONException e) {
                call.json(400, "{\"error\":\"not JSON\"}");
                return;
            }
            for (String field : new String[] {"feedback", "appPackageName", "deviceModel", "androidVersion"}) {
                if (posted.optString(field).trim().isEmpty()) {
                    call.json(400, "{\"error\":\"no " + field + "\"}");
                    return;
                }
            }
            String user = posted.isNull("username") ? "" : posted.optString("username");
            feedback.computeIfAbsent(user, each -> new CopyOnWriteArrayList<>()).add(posted);
            call.json(200, "{\"status\":\"ok\"}");
        });
    }
}
