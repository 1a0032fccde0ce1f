// Stand-in for the consent/privacy service (port 8096; PrivacyTrapsManager.getGuceServiceUrl, PrivacyManager,
// NetworkManager): not the real service. It answers a device's or user's consent record (POST /v1/consentRecord)
// from stubs/server/data/privacy/consent-record.json with that caller's consents as posted this run, keeps the
// consents posted by the inline consent calls (/v1/consent/...) per device/user, answers a consent check with a
// GUC cookie for what that caller's record holds (and a signed-in user's pending trap, with its page under /trap/), serves the legal links (legal-links.json), makes partner and
// mail consent pages with their session, and clears a caller's records (PUT /internal/v1/clearConsentTosRecords).
// A caller with no device identifier or A1 cookie: 400 (the code then runs a consent check).
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PrivacyService implements StandInServer.Service {
    static final int PORT = 8096;
    private static final String HOST = "http://localhost:" + PORT;

    private StandInServer server;
    /** Per device/user: the consents posted this run. */
    private final Map<String, JSONObject> consents = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) throws IOException {
        this.server = server;
        StandInServer.Handler handler = call -> {
            try {
                answer(call);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        };
        server.on(PORT, "/v1/", handler);
        server.on(PORT, "/internal/v1/", handler);
        server.on(PORT, "/trap/", handler);
    }

    private void answer(StandInServer.Call call) throws IOException, JSONException {
        String path = call.path();
        if (path.startsWith("/trap/")) {
            trapPage(call);
            return;
        }
        if ("GET".equals(call.method()) && path.equals("/v1/legalLinks")) {
            call.json(200, server.read("privacy/legal-links.json"));
            return;
        }
        JSONObject body = call.body().isEmpty() ? new JSONObject() : new JSONObject(call.body());
        String caller = caller(call, body);
        if (caller == null) {
            call.json(400, "{\"error\":\"no device identifier\"}");
            return;
        }
        JSONObject data = new JSONObject(server.read("privacy/consent-record.json"));
        if ("POST".equals(call.method()) && path.equals("/v1/consentRecord")) {
            JSONObject record = record(data, caller);
            JSONObject cacheControl = new JSONObject().put("recheckTime", now() + data.getLong("recheckTime"))
                    .put("expiryTime", now() + data.getLong("expiryTime"));
            JSONObject answer = new JSONObject()
                    .put("data", new JSONObject().put("consentRecord", record).put("privacyLinks", data.get("privacyLinks")))
                    .put("meta", new JSONObject().put("cacheControl", cacheControl));
            call.json(200, answer.toString());
        } else if ("POST".equals(call.method()) && path.equals("/v1/consentCheck")) {
            JSONObject answer = guc(data, caller);
            JSONObject trap = caller.startsWith("user:") ? data.optJSONObject("traps") == null ? null
                    : data.getJSONObject("traps").optJSONObject(caller.substring("user:".length())) : null;
            if (trap != null) {
                answer.put("openUri", HOST + "/trap/" + trap.getString("page")).put("openUriExpiryTime", now() + trap.getLong("expiresIn"));
            }
            call.json(200, answer.toString());
        } else if ("POST".equals(call.method()) && path.startsWith("/v1/consent/")) {
            JSONObject mine = consents.computeIfAbsent(caller, c -> new JSONObject());
            for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!REQUEST_KEYS.contains(key)) mine.put(key, body.get(key));
            }
            mine.put(path.substring("/v1/consent/".length()), true);
            call.json(200, guc(data, caller).put("pceCookie", "pce=" + Integer.toHexString(mine.toString().hashCode())).toString());
        } else if ("POST".equals(call.method())
                && (path.equals("/v1/partnerConsentLink") || path.equals("/v1/mailConsentsPage"))) {
            String sessionId = UUID.randomUUID().toString();
            call.json(200, new JSONObject().put("url", HOST + path.replace("/v1/", "/") + "?sessionId=" + sessionId)
                    .put("sessionId", sessionId).toString());
        } else if ("PUT".equals(call.method()) && path.equals("/internal/v1/clearConsentTosRecords")) {
            consents.remove(caller);
            call.send(204, "application/json", "");
        }
    }

    private static final java.util.Set<String> REQUEST_KEYS = java.util.Set.of("deviceIdentifiers", "deviceLocale",
            "namespace", "guc", "a1Cookie", "a3Cookie", "pceCookie", "brand", "isTvAPP");

    /** A trap's page (the data's traps by guid, each naming its page): its title; an unknown page is a 404. */
    private void trapPage(StandInServer.Call call) throws IOException, JSONException {
        String page = call.path().substring("/trap/".length());
        JSONObject traps = new JSONObject(server.read("privacy/consent-record.json")).optJSONObject("traps");
        for (java.util.Iterator<String> guids = traps == null ? java.util.Collections.emptyIterator() : traps.keys(); guids.hasNext(); ) {
            JSONObject trap = traps.getJSONObject(guids.next());
            if (trap.getString("page").equals(page)) {
                call.send(200, "text/html", "<html><body><h1>" + trap.getString("title") + "</h1></body></html>");
                return;
            }
        }
        call.send(404, "text/html", "<html><body>No such page</body></html>");
    }

    /** The data's record with the caller's posted consents over it. */
    private JSONObject record(JSONObject data, String caller) throws JSONException {
        JSONObject record = new JSONObject(data.getJSONObject("consentRecord").toString());
        JSONObject mine = consents.get(caller);
        if (mine != null) {
            JSONObject given = record.optJSONObject("consents") == null ? new JSONObject() : record.getJSONObject("consents");
            for (java.util.Iterator<String> keys = mine.keys(); keys.hasNext(); ) {
                String key = keys.next();
                given.put(key, mine.get(key));
            }
            record.put("consents", given);
        }
        return record;
    }

    private JSONObject guc(JSONObject data, String caller) throws JSONException {
        JSONObject record = record(data, caller);
        return new JSONObject().put("guc", "GUC=" + Integer.toHexString(record.toString().hashCode()))
                .put("recheckTime", now() + data.getLong("recheckTime")).put("jurisdiction", record.optString("jurisdiction"));
    }

    /** The service's times are seconds since the epoch; the data holds how long each lasts. */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The signed-in user (Authorization header, or the guid in the account's Y cookie), else the device's first identifier, else its A1 cookie. */
    private static String caller(StandInServer.Call call, JSONObject body) {
        String authorization = call.header("Authorization");
        if (authorization != null && !authorization.isEmpty()) return "user:" + authorization;
        String cookies = call.header("Cookie");
        java.util.regex.Matcher y = java.util.regex.Pattern.compile("(?:^|; )Y=[^;]*?n=([^&;]+)").matcher(cookies == null ? "" : cookies);
        if (y.find()) return "user:" + y.group(1);
        JSONArray ids = body.optJSONArray("deviceIdentifiers");
        JSONObject first = ids == null ? null : ids.optJSONObject(0);
        if (first != null && !first.optString("id").isEmpty()) return "device:" + first.optString("id");
        return body.optString("a1Cookie").isEmpty() ? null : "a1:" + body.optString("a1Cookie");
    }
}
