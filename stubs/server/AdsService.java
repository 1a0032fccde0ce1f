// Stand-in for the ad servers the app calls on port 8099 (not the real services; no ad network):
// - the native ads service (POST api/v1/app/native-ads): the plain text ads that data/ads/native-ads.json
//   holds for the requested placement, as one native placement whose offers hold their markup and size;
//   an unknown placement is answered 404;
// - UPS (GET ups/<pixel id>/axid): the AXID of the A3 cookie sent, one per pixel id and cookie, kept for
//   the run;
// - ConnectID (GET ups/connectid): the ConnectID of the A3 cookie and how long it holds;
// - LiveIntent (POST liveintent/resolve): an id of each identity partner in data/ads/liveintent-sources.json
//   for the A3 cookie (else the device's advertising id; with neither, none), and how long they hold;
// - the Flurry native ad server (GET flurry/native-ads?apiKey=&sections=a,b): the ads that
//   data/ads/flurry-native-ads.json holds for each asked section (one field map an ad); no API key: 400;
// - Taboola's classic units (GET taboola/classic?publisher=&placement=&mode=): the recommendations that
//   data/ads/taboola-classic.json holds for the unit's mode; no publisher: 400, an unknown mode: 404.
// A UPS or ConnectID call without an A3 cookie is refused with 400 (the clients report it as an error).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AdsService implements StandInServer.Service {
    static final int PORT = 8099;
    static final long ID_LIFETIME_SECONDS = 24 * 60 * 60;

    private final Gson gson = new Gson();
    /** The ids handed out, by kind and A3 cookie, so that one user keeps the same id for the run. */
    private final Map<String, String> ids = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) throws IOException {
        server.on(PORT, "/api/v1/app/native-ads", call -> nativeAds(server, call));
        server.on(PORT, "/flurry/native-ads", call -> flurryAds(server, call));
        server.on(PORT, "/taboola/classic", call -> {
            if (call.query().get("publisher") == null) {
                call.json(400, "{\"error\":\"no publisher\"}");
                return;
            }
            JsonArray items = gson.fromJson(server.read("ads/taboola-classic.json"), JsonObject.class)
                    .getAsJsonArray(String.valueOf(call.query().get("mode")));
            if (items == null) {
                call.json(404, "{\"error\":\"unknown mode\"}");
                return;
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            call.json(200, answer.toString());
        });
        server.on(PORT, "/ups/connectid", call -> {
            String cookie = a3(call);
            if (cookie != null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("connectId", id("connectid", cookie));
                answer.addProperty("expiresInSeconds", ID_LIFETIME_SECONDS);
                call.json(200, answer.toString());
            }
        });
        server.on(PORT, "/ups/", call -> {
            String[] path = call.path().split("/");
            String cookie = a3(call);
            // ups/<pixel id>/axid
            if (cookie != null && path.length == 4 && path[3].equals("axid") && "GET".equals(call.method())) {
                JsonObject answer = new JsonObject();
                answer.addProperty("axid", id("axid-" + path[2], cookie));
                call.json(200, answer.toString());
            }
        });
        server.on(PORT, "/liveintent/resolve", call -> {
            if (!"POST".equals(call.method())) {
                return;
            }
            // The user is known by the A3 cookie, else by the device's advertising id; neither: nothing resolves.
            String user = a3Value(call.header("Cookie"));
            JsonObject device = gson.fromJson(call.body(), JsonObject.class).getAsJsonObject("device");
            if (user == null && device != null && device.has("aaid") && !device.get("aaid").getAsString().isEmpty()) {
                user = "aaid:" + device.get("aaid").getAsString();
            }
            JsonArray answerIds = new JsonArray();
            if (user != null) {
                for (JsonElement each : gson.fromJson(server.read("ads/liveintent-sources.json"), JsonArray.class)) {
                    JsonObject partner = each.getAsJsonObject();
                    JsonObject id = new JsonObject();
                    id.addProperty("source", partner.get("source").getAsString());
                    id.addProperty("id", id("liveintent-" + partner.get("source").getAsString(), user));
                    id.addProperty("atype", partner.get("atype").getAsInt());
                    answerIds.add(id);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("ids", answerIds);
            answer.addProperty("expirationSeconds", ID_LIFETIME_SECONDS);
            call.json(200, answer.toString());
        });
    }

    private void nativeAds(StandInServer server, StandInServer.Call call) throws IOException {
        if (!"POST".equals(call.method())) {
            return;
        }
        JsonObject byPlacement = gson.fromJson(server.read("ads/native-ads.json"), JsonObject.class);
        String placement = call.query().get("placement");
        JsonArray ads = placement == null ? null : byPlacement.getAsJsonArray(placement);
        if (ads == null) {
            call.json(404, "{\"error\":\"unknown placement\"}");
            return;
        }
        JsonArray offers = new JsonArray();
        for (JsonElement each : ads) {
            JsonObject ad = each.getAsJsonObject();
            JsonObject size = new JsonObject();
            size.add("width", ad.get("width"));
            size.add("height", ad.get("height"));
            JsonObject creative = new JsonObject();
            creative.add("markup", ad.get("markup"));
            creative.add("size", size);
            JsonObject content = new JsonObject();
            content.add("content", creative);
            JsonArray contents = new JsonArray();
            contents.add(content);
            JsonObject offer = new JsonObject();
            offer.add("content", contents);
            offers.add(offer);
        }
        JsonObject answerPlacement = new JsonObject();
        answerPlacement.addProperty("winnerType", "native");
        answerPlacement.add("offers", offers);
        JsonArray placements = new JsonArray();
        placements.add(answerPlacement);
        JsonObject answer = new JsonObject();
        answer.add("placements", placements);
        call.json(200, answer.toString());
    }

    private void flurryAds(StandInServer server, StandInServer.Call call) throws IOException {
        String apiKey = call.query().get("apiKey");
        String sections = call.query().get("sections");
        if (apiKey == null || apiKey.isEmpty() || sections == null || sections.isEmpty()) {
            call.json(400, "{\"error\":\"no API key or sections\"}");
            return;
        }
        JsonObject bySection = gson.fromJson(server.read("ads/flurry-native-ads.json"), JsonObject.class);
        JsonArray ads = new JsonArray();
        for (String section : sections.split(",")) {
            JsonArray held = bySection.getAsJsonArray(section);
            if (held != null) {
                for (JsonElement each : held) {
                    JsonObject ad = each.getAsJsonObject().deepCopy();
                    ad.addProperty("section", section);
                    ads.add(ad);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("ads", ads);
        call.json(200, answer.toString());
    }

    /** The A3 cookie of the call; without one the call is refused (null). */
    private static String a3(StandInServer.Call call) throws IOException {
        String cookie = a3Value(call.header("Cookie"));
        if (cookie == null) {
            call.json(400, "{\"error\":\"no A3 cookie\"}");
        }
        return cookie;
    }

    private static String a3Value(String header) {
        if (header != null) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("A3") && !pair[1].isEmpty()) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private String id(String kind, String cookie) {
        return ids.computeIfAbsent(kind + " " + cookie, key -> UUID.randomUUID().toString());
    }
}
