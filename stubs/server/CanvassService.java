// Stand-in for the canvass comments service (canvass_api_base_url, port 8091, under /canvass/v1): not the real
// service. Answers the library's calls (com.yahoo.canvass.api.Canvass): a context's messages (sorted, paged after a
// message, filtered by tags) and their count, a message's replies, trending tags, votes, posts, abuse reports,
// deletion, and users' profiles, activity, followers/followees, follow and mute. Contexts, their messages and the
// users (those of the sign-in data under their guids too) come from data/canvass/ (messages.json, users.json). The
// reader is the user the Y cookie names (its n field); writing needs the T cookie as well (else 401, which the
// library answers with a cookie refresh). What readers post, vote, report, follow and mute is kept for the run.
// Unknown context, message or user: 404.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CanvassService implements StandInServer.Service {
    static final int PORT = 8091;
    private static final int PAGE = 10;
    private static final Pattern TAG = Pattern.compile("#(\\w+)");

    private JsonObject contexts;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Set<String>> follows = new LinkedHashMap<>();
    private final Map<String, Set<String>> mutes = new HashMap<>();
    /** Abuse reports, for the run's log: reader, message, reason. */
    final List<String> reports = new ArrayList<>();
    private int made;

    @Override
    public void register(StandInServer server) {
        try {
            contexts = JsonParser.parseString(server.read("canvass/messages.json")).getAsJsonObject();
            JsonObject data = JsonParser.parseString(server.read("canvass/users.json")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> user : data.entrySet()) {
                users.put(user.getKey(), user.getValue().getAsJsonObject());
                Set<String> followees = follows.computeIfAbsent(user.getKey(), key -> new LinkedHashSet<>());
                user.getValue().getAsJsonObject().getAsJsonArray("follows").forEach(id -> followees.add(id.getAsString()));
            }
            server.on(PORT, "/canvass/v1/", this::answer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private synchronized void answer(StandInServer.Call call) throws IOException {
        String[] parts = call.path().substring("/canvass/v1/".length()).split("/");
        Map<String, String> cookies = new HashMap<>();
        for (String cookie : (call.header("Cookie") == null ? "" : call.header("Cookie")).split(";")) {
            if (cookie.indexOf('=') > 0) {
                cookies.put(cookie.substring(0, cookie.indexOf('=')).trim(), cookie.substring(cookie.indexOf('=') + 1).trim());
            }
        }
        // The Y cookie (v=1&n=<guid>) names its user in its n field.
        String reader = StandInServer.Call.form(cookies.getOrDefault("Y", "")).getOrDefault("n", "");
        boolean write = !call.method().equals("GET");
        if (write && (reader.isEmpty() || cookies.getOrDefault("T", "").isEmpty())) {
            call.json(401, "{\"error\":\"sign in\"}");
            return;
        }
        JsonObject body = call.body().isEmpty() ? new JsonObject() : JsonParser.parseString(call.body()).getAsJsonObject();
        if (parts[0].equals("messages")) {
            messages(call, parts, reader, body);
        } else if (parts[0].equals("tags") && parts.length == 2 && parts[1].equals("trending")) {
            JsonObject context = context(call.query().get("contextId"));
            if (context == null) {
                call.json(404, "{\"error\":\"no context\"}");
                return;
            }
            Map<String, Integer> counts = new HashMap<>();
            for (JsonObject context2 : contextsOf(call.query().get("namespace"))) {
                for (JsonObject message : all(context2)) {
                    for (String tag : tags(message)) {
                        counts.merge(tag, 1, Integer::sum);
                    }
                }
            }
            List<String> trending = new ArrayList<>(counts.keySet());
            trending.sort(Comparator.<String>comparingInt(counts::get).reversed().thenComparing(Comparator.naturalOrder()));
            JsonObject answer = new JsonObject();
            JsonArray tags = new JsonArray();
            trending.forEach(tags::add);
            answer.add("tags", tags);
            answer.addProperty("source", "trending");
            call.json(200, answer.toString());
        } else if (parts[0].equals("users") && (parts.length == 3 || parts.length == 4)) {
            users(call, parts[1], parts.length == 4 ? parts[2] + "/" + parts[3] : parts[2], reader);
        }
    }

    private void messages(StandInServer.Call call, String[] parts, String reader, JsonObject body) throws IOException {
        Map<String, String> query = call.query();
        if (parts.length == 1 || parts[1].equals("count")) {
            String contextId = call.method().equals("GET") ? query.get("contextId") : string(body, "contextId");
            JsonObject context = context(contextId);
            if (context == null) {
                call.json(404, "{\"error\":\"no context " + contextId + "\"}");
            } else if (parts.length == 2) {
                call.json(200, "{\"count\":" + context.getAsJsonArray("messages").size() + "}");
            } else if (call.method().equals("POST")) {
                post(call, context.getAsJsonArray("messages"), reader, body);
            } else {
                list(call, contextId, context.getAsJsonArray("messages"), reader, query);
            }
            return;
        }
        JsonObject message = null;
        String contextId = null;
        for (Map.Entry<String, JsonElement> context : contexts.entrySet()) {
            for (JsonObject each : all(context.getValue().getAsJsonObject())) {
                if (string(each, "messageId").equals(parts[1])) {
                    message = each;
                    contextId = context.getKey();
                }
            }
        }
        if (message == null) {
            call.json(404, "{\"error\":\"no message " + parts[1] + "\"}");
            return;
        }
        String action = parts.length > 2 ? parts[2] : "";
        if (!message.has("replies")) {
            message.add("replies", new JsonArray());
        }
        if (action.equals("replies") && call.method().equals("POST")) {
            post(call, message.getAsJsonArray("replies"), reader, body);
        } else if (action.equals("replies")) {
            list(call, contextId, message.getAsJsonArray("replies"), reader, query);
        } else if (action.equals("vote")) {
            JsonObject votes = message.has("votes") ? message.getAsJsonObject("votes") : new JsonObject();
            votes.addProperty(reader, string(body, "vote"));
            message.add("votes", votes);
            call.json(200, "{\"reactionStats\":" + stats(message) + "}");
        } else if (action.equals("abuse")) {
            reports.add(reader + " " + parts[1] + " " + string(body, "reason"));
            call.json(200, "{}");
        } else if (action.isEmpty() && call.method().equals("DELETE") && reader.equals(string(message, "author"))) {
            for (JsonObject context : contextsOf(null)) {
                removeFrom(context.getAsJsonArray("messages"), message);
            }
            call.json(200, "{}");
        } else {
            call.json(404, "{\"error\":\"no such call on " + parts[1] + "\"}");
        }
    }

    private static void removeFrom(JsonArray messages, JsonObject message) {
        messages.remove(message);
        for (JsonElement each : messages) {
            if (each.getAsJsonObject().has("replies")) {
                removeFrom(each.getAsJsonObject().getAsJsonArray("replies"), message);
            }
        }
    }

    private void post(StandInServer.Call call, JsonArray into, String reader, JsonObject body) throws IOException {
        String text = body.has("details") ? string(body.getAsJsonObject("details"), "content") : null;
        if (text == null || text.isBlank()) {
            call.json(400, "{\"error\":\"no content\"}");
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("messageId", "p" + (++made));
        message.addProperty("author", reader);
        message.addProperty("createdAt", System.currentTimeMillis());
        message.addProperty("content", text);
        into.add(message);
        call.json(201, wire(message, string(body, "contextId"), reader).toString());
    }

    /** A page of messages: newest, oldest or popular (most up votes) first; after a message; with the tags asked. */
    private void list(StandInServer.Call call, String contextId, JsonArray messages, String reader,
                      Map<String, String> query) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        Set<String> tags = new LinkedHashSet<>();
        for (String tag : query.getOrDefault("tags", "").split(",")) {
            if (!tag.isEmpty()) {
                tags.add(tag);
            }
        }
        for (JsonElement each : messages) {
            JsonObject message = each.getAsJsonObject();
            if (!mutes.getOrDefault(reader, Set.of()).contains(string(message, "author")) && tags(message).containsAll(tags)) {
                list.add(message);
            }
        }
        Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject message) -> message.get("createdAt").getAsLong()).reversed();
        String sort = query.getOrDefault("sortBy", "popular");
        list.sort(sort.equals("oldest") ? newest.reversed() : sort.equals("newest") ? newest
                : Comparator.comparingInt((JsonObject message) -> -count(message, "UP")).thenComparing(newest));
        int from = 0;
        String after = query.getOrDefault("after", "");
        for (int i = 0; i < list.size() && !after.isEmpty(); i++) {
            if (string(list.get(i), "messageId").equals(after)) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject message : list.subList(from, Math.min(from + PAGE, list.size()))) {
            page.add(wire(message, contextId, reader));
        }
        call.json(200, "{\"messages\":" + page + "}");
    }

    /** A message in the shape the library parses. */
    private JsonObject wire(JsonObject message, String contextId, String reader) {
        JsonObject wire = new JsonObject();
        wire.addProperty("messageId", string(message, "messageId"));
        wire.addProperty("contextId", contextId);
        wire.add("createdAt", message.get("createdAt"));
        wire.add("author", author(string(message, "author")));
        JsonObject details = new JsonObject();
        details.addProperty("content", string(message, "content"));
        if (message.has("images")) {
            JsonArray images = new JsonArray();
            for (JsonElement image : message.getAsJsonArray("images")) {
                JsonArray resolutions = new JsonArray();
                resolutions.add(image);
                JsonObject detail = new JsonObject();
                detail.add("resolutions", resolutions);
                JsonObject holder = new JsonObject();
                holder.add("imageMessageDetailsImage", detail);
                images.add(holder);
            }
            details.add("imageMessageDetails", images);
        }
        wire.add("details", details);
        wire.add("reactionStats", stats(message));
        JsonObject votes = message.getAsJsonObject("votes");
        if (votes != null && votes.has(reader) && !string(votes, reader).equals("NONE")) {
            wire.addProperty("vote", string(votes, reader));
        }
        return wire;
    }

    private JsonObject stats(JsonObject message) {
        JsonObject stats = new JsonObject();
        stats.addProperty("upVoteCount", count(message, "UP"));
        stats.addProperty("downVoteCount", count(message, "DOWN"));
        stats.addProperty("replyCount", message.has("replies") ? message.getAsJsonArray("replies").size() : 0);
        return stats;
    }

    private static int count(JsonObject message, String vote) {
        int count = 0;
        if (message.has("votes")) {
            for (Map.Entry<String, JsonElement> each : message.getAsJsonObject("votes").entrySet()) {
                count += each.getValue().getAsString().equals(vote) ? 1 : 0;
            }
        }
        return count;
    }

    private JsonObject author(String id) {
        JsonObject author = new JsonObject();
        author.addProperty("id", id);
        JsonObject user = users.get(id);
        author.addProperty("displayName", user == null ? "Reader " + id : string(user, "displayName"));
        author.addProperty("image", user == null ? "" : string(user, "image"));
        return author;
    }

    private void users(StandInServer.Call call, String userId, String what, String reader) throws IOException {
        if (!users.containsKey(userId) && !userId.equals(reader)) {
            call.json(404, "{\"error\":\"no user " + userId + "\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        switch (what) {
            case "profile": {
                int comments = 0;
                int upVotes = 0;
                for (JsonObject context : contextsOf(null)) {
                    for (JsonObject message : all(context)) {
                        if (userId.equals(string(message, "author"))) {
                            comments++;
                            upVotes += count(message, "UP");
                        }
                    }
                }
                JsonObject meta = new JsonObject();
                meta.addProperty("isFollowing", following(reader, userId));
                meta.addProperty("totalCommentCount", comments);
                meta.addProperty("upVoteReceived", upVotes);
                meta.addProperty("followerCount", followers(userId).size());
                meta.addProperty("followeeCount", follows.getOrDefault(userId, Set.of()).size());
                answer.add("author", author(userId));
                answer.add("meta", meta);
                answer.addProperty("isSelf", userId.equals(reader));
                break;
            }
            case "activities":
                answer.add("activities", activities(Set.of(userId)));
                break;
            case "followees/activities":
                answer.add("activities", activities(follows.getOrDefault(userId, Set.of())));
                break;
            case "followees":
                answer.add("users", followUsers(new ArrayList<>(follows.getOrDefault(userId, Set.of())), reader));
                break;
            case "followers":
                answer.add("users", followUsers(followers(userId), reader));
                break;
            case "follow":
                if (call.method().equals("POST")) {
                    follows.computeIfAbsent(reader, key -> new LinkedHashSet<>()).add(userId);
                } else {
                    follows.computeIfAbsent(reader, key -> new LinkedHashSet<>()).remove(userId);
                }
                break;
            case "mute":
                mutes.computeIfAbsent(reader, key -> new LinkedHashSet<>()).add(userId);
                break;
            default:
                call.json(404, "{\"error\":\"no such call on " + userId + "\"}");
                return;
        }
        call.json(200, answer.toString());
    }

    private JsonArray activities(Set<String> whose) {
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : contexts.entrySet()) {
            JsonObject context = entry.getValue().getAsJsonObject();
            for (JsonElement each : context.getAsJsonArray("messages")) {
                JsonObject message = each.getAsJsonObject();
                List<JsonObject> thread = new ArrayList<>(List.of(message));
                if (message.has("replies")) {
                    message.getAsJsonArray("replies").forEach(reply -> thread.add(reply.getAsJsonObject()));
                }
                for (JsonObject item : thread) {
                    if (!whose.contains(string(item, "author"))) {
                        continue;
                    }
                    boolean reply = item != message;
                    JsonObject activity = new JsonObject();
                    activity.addProperty("type", reply ? "REPLY" : "COMMENT");
                    activity.add("createdAt", item.get("createdAt"));
                    activity.add("author", author(string(item, "author")));
                    activity.add("message", wire(reply ? message : item, entry.getKey(), ""));
                    if (reply) {
                        activity.add("replyMessage", wire(item, entry.getKey(), ""));
                    }
                    JsonObject where = new JsonObject();
                    where.addProperty("title", string(context, "title"));
                    where.addProperty("url", string(context, "url"));
                    activity.add("context", where);
                    found.add(activity);
                }
            }
        }
        found.sort(Comparator.comparingLong((JsonObject activity) -> activity.get("createdAt").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }

    private List<String> followers(String userId) {
        List<String> followers = new ArrayList<>();
        follows.forEach((follower, followees) -> {
            if (followees.contains(userId)) {
                followers.add(follower);
            }
        });
        return followers;
    }

    private boolean following(String reader, String userId) {
        return follows.getOrDefault(reader, Set.of()).contains(userId);
    }

    private JsonArray followUsers(List<String> ids, String reader) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject user = new JsonObject();
            user.add("author", author(id));
            user.addProperty("isFollowing", following(reader, id));
            user.addProperty("isSelf", id.equals(reader));
            list.add(user);
        }
        return list;
    }

    private JsonObject context(String contextId) {
        JsonElement context = contextId == null ? null : contexts.get(contextId);
        return context == null ? null : context.getAsJsonObject();
    }

    /** The contexts of a namespace (null: all). */
    private List<JsonObject> contextsOf(String namespace) {
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> context : contexts.entrySet()) {
            if (namespace == null || namespace.equals(string(context.getValue().getAsJsonObject(), "namespace"))) {
                found.add(context.getValue().getAsJsonObject());
            }
        }
        return found;
    }

    /** A context's messages and their replies. */
    private static List<JsonObject> all(JsonObject context) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement each : context.getAsJsonArray("messages")) {
            all.add(each.getAsJsonObject());
            if (each.getAsJsonObject().has("replies")) {
                each.getAsJsonObject().getAsJsonArray("replies").forEach(reply -> all.add(reply.getAsJsonObject()));
            }
        }
        return all;
    }

    private static Set<String> tags(JsonObject message) {
        Set<String> tags = new LinkedHashSet<>();
        Matcher matcher = TAG.matcher(string(message, "content"));
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
