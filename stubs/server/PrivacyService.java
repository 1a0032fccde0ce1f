// Stand-in for the consent/privacy service (port 8096; PrivacyTrapsManager.getGuceServiceUrl, PrivacyManager,
// NetworkManager): not the real service. It answers a device's or user's consent record (POST /v1/consentRecord)
// from stubs/server/data/privacy/consent-record.json with that caller's consents as posted this run, keeps the
// consents posted by the inline consent calls (/v1/consent/...) per device/user, answers a consent check with a
// GUC cookie for what that caller's record holds, serves the legal links (legal-links.json), makes partner and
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
    }

    private void answer(StandInServer.Call call) throws IOException, JSONException {
        String path = call.path();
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
            JSONObject cacheControl = new JSONObject().put("recheckTime", data.getLong("recheckTime"))
                    .put("expiryTime", data.getLong("expiryTime"));
            JSONObject answer = new JSONObject()
                    .put("data", new JSONObject().put("consentRecord", record).put("privacyLinks", data.get("privacyLinks")))
                    .put("meta", new JSONObject().put("cacheControl", cacheControl));
            call.json(200, answer.toString());
        } else if ("POST".equals(call.method()) && path.equals("/v1/consentCheck")) {
            call.json(200, guc(data, caller).toString());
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
                .put("recheckTime", data.getLong("recheckTime")).put("jurisdiction", record.optString("jurisdiction"));
    }

    /** The signed-in user (Authorization header), else the device's first identifier, else its A1 cookie. */
    private static String caller(StandInServer.Call call, JSONObject body) {
        String authorization = call.header("Authorization");
        if (authorization != null && !authorization.isEmpty()) return "user:" + authorization;
        JSONArray ids = body.optJSONArray("deviceIdentifiers");
        JSONObject first = ids == null ? null : ids.optJSONObject(0);
        if (first != null && !first.optString("id").isEmpty()) return "device:" + first.optString("id");
        return body.optString("a1Cookie").isEmpty() ? null : "a1:" + body.optString("a1Cookie");
    }
}
