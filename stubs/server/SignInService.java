// Stand-in for the sign-in service (the account library's login host, phoenix_login_host, port 8443): not the
// real service. It knows the accounts of data/signin/users.json (user name, guid, names, picture file) and does
// the authorization-code flow the sign-in screen runs: its sign-in page (oauth2/authorize) asks for a user name
// and, for a user it knows (named by the page's form or the request's login_hint), redirects to the request's
// redirect_uri with a code; the token call (oauth2/get_token) gives tokens and the account's cookies for a code
// it issued (once, to the same client and redirect_uri) or for a refresh token it issued (which it then
// replaces), and refuses anything else with invalid_grant; user info (openid/v1/userinfo) answers the user of
// an access token it issued. With such a token it also takes the device registration and a profile photo
// (multipart image_file), which it then serves under images/ with the pictures of the data folder. Its approval page
// of a sign-in code (account/challenge/qr-code/sessions) signs the code's session in with the user of the Y cookie.
// Its legal info (api/v1/legal) names the terms and privacy pages of data/signin/legal.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SignInService implements StandInServer.Service {
    static final int PORT = 8443;
    private static final long EXPIRES_IN_SECONDS = 3600;

    /** The issued codes (each with the user, client and redirect_uri it was issued for) and tokens, for the run. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** What the clients posted: the photos (by file name) and the devices each user registered. */
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    private final Map<String, String> userPhotos = new ConcurrentHashMap<>();
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    /** The sessions of sign-in codes (QR codes) approved, with the user each was signed in with. */
    private final Map<String, String> qrSessions = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) throws IOException {
        server.on(PORT, "/oauth2/authorize", call -> authorize(server, call));
        server.on(PORT, "/oauth2/get_token", call -> token(server, call));
        server.on(PORT, "/openid/v1/userinfo", call -> {
            JsonObject user = user(server, bearer(call));
            if (user == null) {
                call.json(401, error("invalid_token", "unknown access token"));
            } else {
                call.json(200, profile(user, call).toString());
            }
        });
        server.on(PORT, "/api/v3/users/@me/", call -> users(server, call));
        server.on(PORT, "/account/challenge/qr-code/sessions", call -> qrApproval(server, call));
        server.on(PORT, "/api/v1/legal", call -> call.json(200, server.read("signin/legal.json")));
        server.on(PORT, "/images/", call -> {
            String name = call.path().substring("/images/".length());
            byte[] photo = photos.get(name);
            File file = new File(server.data, "signin/" + name);
            if (photo == null && !name.contains("/") && file.isFile()) {
                photo = Files.readAllBytes(file.toPath());
            }
            if (photo != null) {
                call.send(200, name.endsWith(".png") ? "image/png" : "image/jpeg", photo);
            }
        });
    }

    /** The sign-in page: a form for the user name, or, once a known user is named, the redirect with a code. */
    private void authorize(StandInServer server, StandInServer.Call call) throws IOException {
        Map<String, String> query = call.query();
        String redirectUri = query.get("redirect_uri");
        if (!"code".equals(query.get("response_type")) || query.get("client_id") == null || redirectUri == null) {
            call.send(400, "text/html; charset=utf-8", "<p>invalid_request: client_id, response_type=code and redirect_uri are needed</p>");
            return;
        }
        String name = query.getOrDefault("username", query.get("login_hint"));
        if (name != null && find(server, name) != null) {
            String code = UUID.randomUUID().toString();
            codes.put(code, new String[] {name, query.get("client_id"), redirectUri});
            call.exchange.getResponseHeaders().set("Location",
                    redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code);
            call.send(302, "text/plain", "");
            return;
        }
        StringBuilder page = new StringBuilder("<html><body><h1>Sign in</h1>");
        if (name != null) {
            page.append("<p>No account is named ").append(escape(name)).append(".</p>");
        }
        page.append("<form method=\"get\" action=\"/oauth2/authorize\">");
        for (Map.Entry<String, String> param : query.entrySet()) {
            if (!param.getKey().equals("username") && !param.getKey().equals("login_hint")) {
                page.append("<input type=\"hidden\" name=\"").append(escape(param.getKey())).append("\" value=\"")
                        .append(escape(param.getValue())).append("\">");
            }
        }
        page.append("<input name=\"username\" placeholder=\"User name\"><button type=\"submit\">Next</button></form></body></html>");
        call.send(200, "text/html; charset=utf-8", page.toString());
    }

    /**
     * The approval page of a sign-in code (a QR code that another device shows, for its session sid), as the app's web
     * view asks for it with the account's cookies: it asks the user that the Y cookie names whether to sign that
     * session in; approving (approve=yes) signs it in with that user, and either answer goes on to the done address.
     * No sid or done: 400; no known user: 401.
     */
    private void qrApproval(StandInServer server, StandInServer.Call call) throws IOException {
        Map<String, String> query = call.query();
        String sid = query.get("sid");
        String done = query.get("done");
        if (sid == null || done == null) {
            call.send(400, "text/html; charset=utf-8", "<p>invalid_request: sid and done are needed</p>");
            return;
        }
        String guid = null;
        for (String cookie : call.header("Cookie") == null ? new String[0] : call.header("Cookie").split(";\\s*")) {
            if (cookie.startsWith("Y=")) {
                guid = StandInServer.Call.form(cookie.substring(2)).get("n");
            }
        }
        JsonObject user = null;
        for (JsonElement each : JsonParser.parseString(server.read("signin/users.json")).getAsJsonArray()) {
            if (each.getAsJsonObject().get("guid").getAsString().equals(guid)) {
                user = each.getAsJsonObject();
            }
        }
        if (user == null) {
            call.send(401, "text/html; charset=utf-8", "<p>Sign in first.</p>");
            return;
        }
        String name = user.get("username").getAsString();
        if (query.containsKey("approve")) {
            if (query.get("approve").equals("yes")) {
                qrSessions.put(sid, name);
            }
            call.exchange.getResponseHeaders().set("Location", done);
            call.send(302, "text/plain", "");
            return;
        }
        StringBuilder page = new StringBuilder("<html><body>");
        if (name.equals(qrSessions.get(sid))) {
            page.append("<p>The other device is signed in as ").append(escape(name)).append(".</p></body></html>");
            call.send(200, "text/html; charset=utf-8", page.toString());
            return;
        }
        page.append("<h1>Sign in on your other device?</h1><p>As ").append(escape(name)).append("</p>")
                .append("<form method=\"get\" action=\"/account/challenge/qr-code/sessions\">");
        for (Map.Entry<String, String> param : query.entrySet()) {
            page.append("<input type=\"hidden\" name=\"").append(escape(param.getKey())).append("\" value=\"")
                    .append(escape(param.getValue())).append("\">");
        }
        page.append("<button name=\"approve\" value=\"yes\">Yes</button><button name=\"approve\" value=\"no\">No</button></form></body></html>");
        call.send(200, "text/html; charset=utf-8", page.toString());
    }

    /** The token call: a code it issued, or a refresh token it issued, for tokens; anything else is refused. */
    private void token(StandInServer server, StandInServer.Call call) throws IOException {
        Map<String, String> form = call.form();
        String grant = form.get("grant_type");
        String user;
        if ("authorization_code".equals(grant)) {
            String[] issued = form.get("code") == null ? null : codes.remove(form.get("code"));
            if (issued == null || !issued[1].equals(form.get("client_id")) || !issued[2].equals(form.get("redirect_uri"))) {
                call.json(400, error("invalid_grant", "the code is unknown, used or was issued for another client"));
                return;
            }
            user = issued[0];
        } else if ("refresh_token".equals(grant)) {
            user = form.get("refresh_token") == null ? null : refreshTokens.remove(form.get("refresh_token"));
            if (user == null) {
                call.json(400, error("invalid_grant", "unknown refresh token"));
                return;
            }
        } else {
            call.json(400, error("unsupported_grant_type", "grant_type " + grant));
            return;
        }
        JsonObject account = find(server, user);
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, user);
        refreshTokens.put(refreshToken, user);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("token_type", "Bearer");
        tokens.addProperty("access_token", accessToken);
        tokens.addProperty("refresh_token", refreshToken);
        tokens.addProperty("expires_in", EXPIRES_IN_SECONDS);
        JsonArray cookies = new JsonArray();
        cookies.add(cookie("Y", "v=1&n=" + account.get("guid").getAsString()));
        cookies.add(cookie("T", "z=" + accessToken.substring(0, 8) + "&sk=" + refreshToken.substring(0, 8)));
        tokens.add("cookies", cookies);
        call.json(200, tokens.toString());
    }

    /** The account API of a signed-in user: register the device, post a profile photo. */
    private void users(StandInServer server, StandInServer.Call call) throws IOException {
        String user = accessTokens.get(bearer(call));
        if (user == null) {
            call.json(401, error("invalid_token", "unknown access token"));
            return;
        }
        if (call.path().equals("/api/v3/users/@me/devices") && call.method().equals("POST")) {
            devices.put(user, call.body());
            call.json(200, "{}");
        } else if (call.path().equals("/api/v3/users/@me/images") && call.method().equals("POST")) {
            // Read as bytes (not as text) so that the photo's bytes stay as sent.
            String body = new String(call.exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            byte[] photo = part(call, body, "image_file");
            if (photo == null || part(call, body, "image_post_body") == null) {
                call.json(400, error("invalid_request", "image_file and image_post_body are needed"));
                return;
            }
            String name = user + "-" + (photos.size() + 1) + ".jpg";
            photos.put(name, photo);
            userPhotos.put(user, name);
            call.json(200, "{\"imageUrl\": \"" + base(call) + "/images/" + name + "\"}");
        }
    }

    private JsonObject profile(JsonObject user, StandInServer.Call call) {
        String name = user.get("username").getAsString();
        JsonObject profile = new JsonObject();
        profile.addProperty("sub", user.get("guid").getAsString());
        profile.addProperty("preferred_username", name);
        profile.addProperty("given_name", user.get("given_name").getAsString());
        profile.addProperty("family_name", user.get("family_name").getAsString());
        profile.addProperty("name", user.get("given_name").getAsString() + " " + user.get("family_name").getAsString());
        String picture = userPhotos.containsKey(name) ? userPhotos.get(name)
                : user.has("picture") ? user.get("picture").getAsString() : null;
        if (picture != null) {
            profile.addProperty("picture", base(call) + "/images/" + picture);
        }
        return profile;
    }

    private JsonObject user(StandInServer server, String accessToken) throws IOException {
        String name = accessToken == null ? null : accessTokens.get(accessToken);
        return name == null ? null : find(server, name);
    }

    private static JsonObject find(StandInServer server, String name) throws IOException {
        for (JsonElement user : JsonParser.parseString(server.read("signin/users.json")).getAsJsonArray()) {
            if (user.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(name)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** A multipart form's part by name (its bytes), from the body read one char a byte. */
    private static byte[] part(StandInServer.Call call, String body, String name) {
        String type = call.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end > 0 && part.substring(0, end).contains("name=\"" + name + "\"")) {
                String content = part.substring(end + 4);
                return content.substring(0, Math.max(0, content.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static String bearer(StandInServer.Call call) {
        String authorization = call.header("Authorization");
        return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
    }

    private static String base(StandInServer.Call call) {
        return "http://" + call.header("Host");
    }

    private static JsonObject cookie(String name, String value) {
        JsonObject cookie = new JsonObject();
        cookie.addProperty("name", name);
        cookie.addProperty("value", value + "; Domain=localhost; Path=/");
        return cookie;
    }

    private static String error(String error, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("error_description", description);
        return answer.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
