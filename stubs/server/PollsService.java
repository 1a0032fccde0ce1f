// Stand-in for the polls service (fireplace, fireplace_api_base_url_*, port 8098, under /api/v1/user/): not the real
// service. Answers the article SDK's poll calls (FireplaceApi): a user's crumb, an interactive experience by id, its
// results (counts per choice; with the user's own choices when called with the user's cookies and crumb), and the
// user's responses saved and deleted. The experiences and their starting counts come from data/polls/ (one file an
// experience: {"experience": ..., "counts": {choice: n}}); each user's choices are kept for the run and counted. The
// user is the one the Y cookie names, signed in when a T cookie comes with it (the T cookie changes with each token
// refresh). Not signed in: 401; a crumb that is not the user's: 403; an unknown id: 404.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class PollsService implements StandInServer.Service {
    static final int PORT = 8098;
    private static final String PREFIX = "/api/v1/user/";

    private final Map<String, JsonObject> experiences = new LinkedHashMap<>();
    private final Map<String, JsonObject> counts = new HashMap<>();
    /** A choice's experience and item, by the choice's id. */
    private final Map<String, String[]> choices = new HashMap<>();
    private final Map<String, String> crumbs = new HashMap<>();
    /** Per user: item id -> the choice the user made. */
    private final Map<String, Map<String, String>> responses = new HashMap<>();

    @Override
    public void register(StandInServer server) throws IOException {
        String[] files = new File(server.data, "polls").list((dir, name) -> name.endsWith(".json"));
        for (String file : files == null ? new String[0] : files) {
            JsonObject data = JsonParser.parseString(server.read("polls/" + file)).getAsJsonObject();
            JsonObject experience = data.getAsJsonObject("experience");
            String id = experience.get("experienceId").getAsString();
            experiences.put(id, experience);
            counts.put(id, data.getAsJsonObject("counts"));
            for (JsonElement item : experience.getAsJsonObject("experienceData").getAsJsonArray("items")) {
                String itemId = item.getAsJsonObject().get("itemId").getAsString();
                for (JsonElement choice : item.getAsJsonObject().getAsJsonArray("selectableItems")) {
                    choices.put(choice.getAsJsonObject().get("selectableItemId").getAsString(), new String[] {id, itemId});
                }
            }
        }
        server.on(PORT, PREFIX, this::answer);
    }

    private synchronized void answer(StandInServer.Call call) throws IOException {
        String path = call.path().substring(PREFIX.length());
        String cookies = call.header("Cookie");
        String user = user(cookies);
        if (path.startsWith("interactiveExperience/")) {
            JsonObject experience = experiences.get(path.substring("interactiveExperience/".length()));
            if (experience == null) {
                call.json(404, "{\"error\":\"no such experience\"}");
            } else {
                call.json(200, experience.toString());
            }
            return;
        }
        if (path.equals("results-with-response") && cookies == null) {
            results(call, null);
            return;
        }
        if (user == null) {
            call.json(401, "{\"error\":\"not signed in\"}");
            return;
        }
        if (path.equals("crumb")) {
            call.send(200, "text/plain", crumbs.computeIfAbsent(user, u -> "crumb-" + (crumbs.size() + 1)));
            return;
        }
        if (!crumbs.getOrDefault(user, "").equals(call.header("X-CSRF-Token"))) {
            call.json(403, "{\"error\":\"bad crumb\"}");
            return;
        }
        Map<String, String> mine = responses.computeIfAbsent(user, u -> new HashMap<>());
        if (path.equals("results-with-response")) {
            results(call, mine);
        } else if (path.equals("response") && call.method().equals("POST")) {
            JsonArray selected = JsonParser.parseString(call.body()).getAsJsonArray();
            for (JsonElement choice : selected) {
                if (!choices.containsKey(choice.getAsString())) {
                    call.json(404, "{\"error\":\"no such choice\"}");
                    return;
                }
            }
            selected.forEach(choice -> mine.put(choices.get(choice.getAsString())[1], choice.getAsString()));
            call.json(200, "{}");
        } else if (path.equals("response") && call.method().equals("DELETE")) {
            for (String choice : call.query().getOrDefault("selectableItemIds", "").split(",")) {
                mine.values().remove(choice);
            }
            call.json(200, "{}");
        }
    }

    /** Each item's counts (the data's plus every user's choices), with the user's own choices when [mine] is given. */
    private void results(StandInServer.Call call, Map<String, String> mine) throws IOException {
        String id = call.query().get("experienceId");
        JsonObject experience = experiences.get(id);
        if (experience == null) {
            call.json(404, "{\"error\":\"no such experience\"}");
            return;
        }
        JsonObject results = new JsonObject();
        for (JsonElement item : experience.getAsJsonObject("experienceData").getAsJsonArray("items")) {
            String itemId = item.getAsJsonObject().get("itemId").getAsString();
            JsonObject selectionCounts = new JsonObject();
            for (JsonElement choice : item.getAsJsonObject().getAsJsonArray("selectableItems")) {
                String choiceId = choice.getAsJsonObject().get("selectableItemId").getAsString();
                int count = counts.get(id).has(choiceId) ? counts.get(id).get(choiceId).getAsInt() : 0;
                for (Map<String, String> each : responses.values()) {
                    count += choiceId.equals(each.get(itemId)) ? 1 : 0;
                }
                selectionCounts.addProperty(choiceId, count);
            }
            JsonArray userSelections = new JsonArray();
            if (mine != null && mine.containsKey(itemId)) {
                userSelections.add(mine.get(itemId));
            }
            JsonObject result = new JsonObject();
            result.add("selectionCounts", selectionCounts);
            result.add("userSelections", userSelections);
            results.add(itemId, result);
        }
        call.json(200, results.toString());
    }

    static String user(String cookies) {
        String user = null;
        boolean signedIn = false;
        for (String cookie : cookies == null ? new String[0] : cookies.split(";\\s*")) {
            user = cookie.startsWith("Y=") && cookie.length() > 2 ? cookie.substring(2) : user;
            signedIn |= cookie.startsWith("T=") && cookie.length() > 2;
        }
        return signedIn ? user : null;
    }
}
