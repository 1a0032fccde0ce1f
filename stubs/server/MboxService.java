// Stand-in for the message box service (mbox, port 8095; MboxClientAdapter): not the real service. It lists the
// messages of stubs/server/data/mbox/messages.json to the signed-in user its Cookie names (as PollsService knows
// the user: the Y cookie's, signed in with a T cookie, which changes with each token refresh), by category
// (appId:type) and tag ("+tag,+tag": any of them), newest first and paged, counts the unseen ones, and keeps each
// user's statuses (seen, clicked) and seen marks for the run. No signed-in cookie: 401; an unknown message: 404.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MboxService implements StandInServer.Service {
    static final int PORT = 8095;

    private StandInServer server;
    /** Per user: message id -> status the user gave it. */
    private final Map<String, Map<String, String>> statuses = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) throws IOException {
        this.server = server;
        server.on(PORT, "/v1/messages", call -> {
            try {
                answer(call);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private void answer(StandInServer.Call call) throws IOException, JSONException {
        String user = PollsService.user(call.header("Cookie"));
        if (user == null) {
            call.json(401, "{\"error\":\"not signed in\"}");
            return;
        }
        Map<String, String> mine = statuses.computeIfAbsent(user, u -> new ConcurrentHashMap<>());
        String path = call.path();
        Map<String, String> q = call.query();
        if ("GET".equals(call.method()) && path.equals("/v1/messages")) {
            List<JSONObject> found = select(q, mine, null);
            int offset = parseInt(q.get("offset"), 0);
            int limit = parseInt(q.get("limit"), 20);
            JSONArray page = new JSONArray();
            for (int i = offset; i < found.size() && i < offset + limit; i++) page.put(found.get(i));
            JSONObject pagination = new JSONObject();
            if (offset + limit < found.size()) pagination.put("nextOffset", String.valueOf(offset + limit));
            call.json(200, new JSONObject().put("messages", page).put("pagination", pagination)
                    .put("resultsTotal", found.size()).toString());
        } else if ("GET".equals(call.method()) && path.equals("/v1/messages/count")) {
            call.json(200, new JSONObject().put("resultsTotal", select(q, mine, q.get("status")).size()).toString());
        } else if ("PUT".equals(call.method()) && path.equals("/v1/messages/seen")) {
            JSONObject body = new JSONObject(call.body());
            List<String> categories = new ArrayList<>();
            JSONArray array = body.getJSONArray("categories");
            for (int i = 0; i < array.length(); i++) categories.add(array.getString(i));
            long seenTimestamp = body.getLong("seenTimestamp");
            for (JSONObject message : messages()) {
                String id = message.getString("id");
                if (categories.contains(category(message)) && message.getLong("createdAt") <= seenTimestamp
                        && "unseen".equals(mine.getOrDefault(id, "unseen"))) {
                    mine.put(id, "seen");
                }
            }
            call.json(200, "{}");
        } else if ("PUT".equals(call.method()) && path.startsWith("/v1/messages/") && path.endsWith("/status")) {
            String id = path.substring("/v1/messages/".length(), path.length() - "/status".length());
            if (messages().stream().noneMatch(m -> id.equals(m.optString("id")))) {
                call.json(404, "{\"error\":\"no such message\"}");
                return;
            }
            mine.put(id, new JSONObject(call.body()).getString("status"));
            call.json(200, "{}");
        }
    }

    /** The user's messages of the asked categories (and tags, and status when given), newest first. */
    private List<JSONObject> select(Map<String, String> q, Map<String, String> mine, String status) throws IOException, JSONException {
        List<String> categories = Arrays.asList(q.getOrDefault("categories", "").split(","));
        String tagList = q.getOrDefault("tags", "");
        List<String> tags = tagList.isEmpty() ? List.of() : Arrays.asList(tagList.split(","));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject message : messages()) {
            if (!categories.contains(category(message))) continue;
            if (!tags.isEmpty() && !hasTag(message, tags)) continue;
            String current = mine.getOrDefault(message.getString("id"), "unseen");
            if (status != null && !status.equals(current)) continue;
            JSONObject shown = new JSONObject(message.toString()).put("status", current);
            shown.remove("type");
            shown.remove("tags");
            found.add(shown);
        }
        found.sort((a, b) -> Long.compare(b.optLong("createdAt"), a.optLong("createdAt")));
        return found;
    }

    private static boolean hasTag(JSONObject message, List<String> tags) throws JSONException {
        JSONArray own = message.optJSONArray("tags");
        for (int i = 0; own != null && i < own.length(); i++) if (tags.contains("+" + own.getString(i))) return true;
        return false;
    }

    private static String category(JSONObject message) {
        return message.optString("appId") + ":" + message.optString("type");
    }

    private List<JSONObject> messages() throws IOException, JSONException {
        JSONArray all = new JSONArray(server.read("mbox/messages.json"));
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) list.add(all.getJSONObject(i));
        return list;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
