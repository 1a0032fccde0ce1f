// Stand-in for the comments SDK's API gateway (landazo_core_api_base_url, port 8092): not the real service. Answers
// the SDK's Retrofit services (config, conversation read/count/realtime/filter tabs, comment create/edit/delete/
// rank/report/share/status/typing/mentions/mute, appeals, user data/SSO/logout, profile/posts/follow, notifications,
// monetization config and A/B groups, analytics events) from data/comments/: a spot's config (config/<spot>.json),
// users (users.json), each post's comments (conversations/<postId>.json), appeal options, ads tags and A/B groups.
// A reader is the token it carries in the authorization header: a call without a known one is a new guest, handed a
// token in that header; SSO completion signs in the host's user named by code_b. What readers post (comments,
// edits, deletions, votes, reports, appeals, follows, read marks, events) is kept for the run. Unknown spot, post
// comment or user: 404.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves every path on its port through one synchronized answer method. Before dispatching on the
 * path, it first works out the reader from the authorization header, making a guest and a token
 * when none is known, even for calls that then fail. It also parses any non-GET body as a JSON
 * object. Conversations load lazily per post id, taken from the x-post-id header or default, and
 * are then changed in place, so posts, edits, deletions and appeal tags show in later reads,
 * counts, realtime polls, notifications and profiles. Votes are kept apart from the comments,
 * keyed by comment id and reader, and each loaded comment's ranks_up is seeded as that many
 * separate likes. The made counter only grows and numbers guest ids, tokens and new comment ids
 * alike, so the ids it hands out in a run never repeat.
 */
final class CommentsService implements StandInServer.Service {
    static final int PORT = 8092;
    /** The wait between two realtime polls that an answer asks for. */
    private static final int REALTIME_INTERVAL_SECONDS = 15;

    private StandInServer server;
    /** Readers by token, and every user by id (the data's and those made in the run). */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Each post's conversation, read from the data on first use: its comments, replies nested. */
    private final Map<String, JsonObject> conversations = new HashMap<>();
    /** Votes: comment id -> reader -> 1 (like) or -1 (dislike). */
    private final Map<String, Map<String, Integer>> votes = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Set<String>> readNotifications = new HashMap<>();
    private final Map<String, Integer> appeals = new HashMap<>();
    /** What was reported and the events uploaded, for the run's log. */
    final List<String> reports = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>();
    private int made;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        try {
            JsonObject data = JsonParser.parseString(server.read("comments/users.json")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> user : data.entrySet()) {
                JsonObject each = user.getValue().getAsJsonObject().deepCopy();
                each.addProperty("user_id", user.getKey());
                users.put(user.getKey(), each);
            }
            server.on(PORT, "/", this::answer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private synchronized void answer(StandInServer.Call call) throws IOException {
        String path = call.path();
        String[] parts = path.substring(1).split("/");
        String postId = call.header("x-post-id") == null ? "default" : call.header("x-post-id");
        String reader = reader(call);
        JsonObject body = call.method().equals("GET") || call.body().isEmpty()
                ? new JsonObject() : JsonParser.parseString(call.body()).getAsJsonObject();

        if (path.startsWith("/config/get/") && parts.length == 4) {
            File config = new File(server.data, "comments/config/" + parts[2] + ".json");
            if (config.isFile()) {
                call.json(200, server.read("comments/config/" + parts[2] + ".json"));
            } else {
                call.json(404, error("no spot " + parts[2]));
            }
            return;
        }
        switch (path) {
            case "/user/data":
            case "/user/refresh-token":
                call.json(200, users.get(reader).toString());
                return;
            case "/user/logout":
                tokens.values().remove(reader);
                call.json(200, "{}");
                return;
            case "/user/sso/start": {
                JsonObject answer = new JsonObject();
                answer.addProperty("auto_complete", false);
                answer.addProperty("code_a", "code-a-" + reader);
                answer.addProperty("success", true);
                call.json(200, answer.toString());
                return;
            }
            case "/user/sso/complete": {
                // The host's user: code_b names them (the host's sign-in already proved who they are).
                String id = string(body, "code_b");
                if (id == null || id.isEmpty()) {
                    call.json(400, error("no code_b"));
                    return;
                }
                JsonObject user = users.computeIfAbsent(id, key -> user(key, "Reader " + key, true));
                user.addProperty("registered", true);
                String token = token(id);
                call.exchange.getResponseHeaders().set("authorization", token);
                JsonObject answer = new JsonObject();
                answer.addProperty("auto_complete", true);
                answer.addProperty("network_id", "stand-in");
                answer.addProperty("success", true);
                answer.addProperty("token", token);
                answer.add("user", user);
                call.json(200, answer.toString());
                return;
            }
            case "/user/single-use-token":
                call.json(200, "{\"single_use_token\":\"" + token(reader) + "-once\"}");
                return;
            case "/user/ab-test-groups":
                call.json(200, "{\"abData\":" + server.read("comments/ab-test-groups.json") + "}");
                return;
            case "/monetization/config": {
                JsonObject answer = JsonParser.parseString(server.read("comments/monetization.json")).getAsJsonObject();
                answer.addProperty("success", true);
                call.json(200, answer.toString());
                return;
            }
            case "/events/batch":
            case "/events/error":
                events.add(body);
                call.json(200, "{}");
                return;
            case "/conversation/read":
                call.json(200, read(postId, conversationId(call, postId), reader, body).toString());
                return;
            case "/conversation/realtime/read":
                call.json(200, realtime(postId, conversationId(call, postId), reader, body).toString());
                return;
            case "/conversation/async":
            case "/conversation/typing/create":
                call.json(200, "{}");
                return;
            case "/conversation/filter-tabs":
                call.json(200, "{\"tabs\":[]}");
                return;
            case "/conversation/count": {
                JsonObject counts = new JsonObject();
                for (JsonElement id : body.getAsJsonArray("conversation_ids")) {
                    counts.add(id.getAsString(), counts(URLDecoder.decode(id.getAsString(), StandardCharsets.UTF_8)));
                }
                call.json(200, "{\"counts\":" + counts + "}");
                return;
            }
            case "/conversation/comment":
                comment(call, postId, reader, body);
                return;
            case "/rank/rank/message":
                rank(call, postId, reader, body);
                return;
            case "/conversation/report/message":
            case "/conversation/message/share": {
                String id = string(body, "message_id");
                if (find(postId, id) == null) {
                    call.json(404, error("no comment " + id));
                    return;
                }
                if (path.endsWith("share")) {
                    call.json(200, "{\"reference\":\"http://localhost/" + postId + "#" + id + "\"}");
                    return;
                }
                reports.add(reader + " " + body);
                call.json(200, "{\"id\":\"" + id + "\",\"conversation_id\":\"" + conversationId(call, postId) + "\"}");
                return;
            }
            case "/conversation/appeal/options":
                call.json(200, server.read("comments/appeal-options.json"));
                return;
            case "/conversation/appeal": {
                JsonObject comment = find(postId, string(body, "message_id"));
                if (comment == null || !reader.equals(string(comment, "user_id"))) {
                    call.json(404, error("no comment of yours " + string(body, "message_id")));
                    return;
                }
                appeals.merge(reader, 1, Integer::sum);
                JsonArray tags = comment.has("tags") ? comment.getAsJsonArray("tags") : new JsonArray();
                tags.add("appeal");
                comment.add("tags", tags);
                call.json(200, "{}");
                return;
            }
            case "/user/find-user/name": {
                String name = call.query().getOrDefault("name", "").toLowerCase();
                JsonArray found = new JsonArray();
                for (JsonObject user : users.values()) {
                    if (user.get("registered").getAsBoolean() && string(user, "user_name").toLowerCase().startsWith(name)) {
                        JsonObject mention = new JsonObject();
                        mention.addProperty("id", string(user, "user_id"));
                        mention.addProperty("display_name", string(user, "display_name"));
                        mention.addProperty("user_name", string(user, "user_name"));
                        mention.addProperty("image_id", string(user, "image_id"));
                        mention.addProperty("online", false);
                        found.add(mention);
                    }
                }
                call.json(200, "{\"suggestions\":" + found + "}");
                return;
            }
            case "/user/mute-user":
                call.json(200, "{}");
                return;
            case "/follow/follow":
                follows.computeIfAbsent(reader, key -> new LinkedHashSet<>()).add(string(body, "user_id"));
                call.json(200, "{}");
                return;
            case "/notifications":
                call.json(200, notifications(reader).toString());
                return;
            case "/notifications/mark-as-read":
                readNotifications.computeIfAbsent(reader, key -> new LinkedHashSet<>()).add(string(body, "entity_id"));
                call.json(200, "{}");
                return;
            default:
                break;
        }
        if (path.startsWith("/follow/unfollow/")) {
            follows.computeIfAbsent(reader, key -> new LinkedHashSet<>()).remove(parts[2]);
            call.json(200, "{}");
        } else if (path.startsWith("/message/") && path.endsWith("/status")) {
            JsonObject comment = find(postId, parts[1]);
            if (comment == null) {
                call.json(404, error("no comment " + parts[1]));
            } else {
                call.json(200, "{\"status\":\"" + status(comment) + "\"}");
            }
        } else if (path.startsWith("/conversation/appeal/eligible/")) {
            JsonObject comment = find(postId, parts[3]);
            if (comment == null) {
                call.json(404, error("no comment " + parts[3]));
                return;
            }
            int count = appeals.getOrDefault(reader, 0);
            boolean own = reader.equals(string(comment, "user_id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("appeals_count", count);
            answer.addProperty("appeals_limit", 3);
            answer.addProperty("can_appeal", own && count < 3 && !comment.has("tags"));
            answer.addProperty("can_report_appeal", false);
            answer.addProperty("report_appeals_count", 0);
            answer.addProperty("report_appeals_limit", 0);
            call.json(200, answer.toString());
        } else if (path.startsWith("/profile/user/") && users.containsKey(parts[2])) {
            call.json(200, (parts.length == 4 ? posts(parts[2], call.query()) : profile(parts[2], reader)).toString());
        } else if (path.startsWith("/profile/user/")) {
            call.json(404, error("no user " + parts[2]));
        }
    }

    /** The reader of a call: the user its token names, or a new guest with a token sent back. */
    private String reader(StandInServer.Call call) {
        String token = call.header("authorization");
        String id = token == null ? null : tokens.get(token);
        if (id != null) {
            return id;
        }
        id = "guest" + (++made);
        users.put(id, user(id, "Guest", false));
        call.exchange.getResponseHeaders().set("authorization", token(id));
        return id;
    }

    private String token(String id) {
        for (Map.Entry<String, String> each : tokens.entrySet()) {
            if (each.getValue().equals(id)) {
                return each.getKey();
            }
        }
        String token = "tok-" + id + "-" + (++made);
        tokens.put(token, id);
        return token;
    }

    private static JsonObject user(String id, String name, boolean registered) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", id);
        user.addProperty("display_name", name);
        user.addProperty("user_name", id);
        user.addProperty("image_id", "#" + id);
        user.addProperty("registered", registered);
        return user;
    }

    /** Every post: those of the data folder and those read in the run. */
    private List<String> posts() {
        String[] files = new File(server.data, "comments/conversations").list();
        for (String file : files == null ? new String[0] : files) {
            conversation(file.replaceAll("\\.json$", ""));
        }
        return new ArrayList<>(conversations.keySet());
    }

    private JsonObject conversation(String postId) {
        return conversations.computeIfAbsent(postId, key -> {
            File file = new File(server.data, "comments/conversations/" + key + ".json");
            JsonObject conversation;
            try {
                conversation = file.isFile() ? JsonParser.parseString(server.read("comments/conversations/" + key + ".json"))
                        .getAsJsonObject() : JsonParser.parseString("{\"title\":\"\",\"url\":\"\",\"comments\":[]}").getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            for (JsonElement comment : conversation.getAsJsonArray("comments")) {
                JsonObject each = comment.getAsJsonObject();
                if (!each.has("replies")) {
                    each.add("replies", new JsonArray());
                }
                for (JsonElement reply : each.getAsJsonArray("replies")) {
                    reply.getAsJsonObject().addProperty("parent_id", string(each, "id"));
                    seedVotes(reply.getAsJsonObject());
                }
                seedVotes(each);
            }
            return conversation;
        });
    }

    /** The data's like counts stand as votes of readers outside the run. */
    private void seedVotes(JsonObject comment) {
        int ups = comment.has("ranks_up") ? comment.get("ranks_up").getAsInt() : 0;
        for (int i = 0; i < ups; i++) {
            votes.computeIfAbsent(string(comment, "id"), key -> new HashMap<>()).put("earlier" + i, 1);
        }
    }

    private JsonObject find(String postId, String id) {
        for (JsonElement comment : conversation(postId).getAsJsonArray("comments")) {
            if (string(comment.getAsJsonObject(), "id").equals(id)) {
                return comment.getAsJsonObject();
            }
            for (JsonElement reply : comment.getAsJsonObject().getAsJsonArray("replies")) {
                if (string(reply.getAsJsonObject(), "id").equals(id)) {
                    return reply.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A post's approved comments and approved replies. */
    private JsonObject counts(String postId) {
        int comments = 0;
        int replies = 0;
        for (JsonElement comment : conversation(postId).getAsJsonArray("comments")) {
            comments += status(comment.getAsJsonObject()).equals("approved") ? 1 : 0;
            for (JsonElement reply : comment.getAsJsonObject().getAsJsonArray("replies")) {
                replies += status(reply.getAsJsonObject()).equals("approved") ? 1 : 0;
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("comments", comments);
        count.addProperty("replies", replies);
        return count;
    }

    private static String status(JsonObject comment) {
        return comment.has("status") ? string(comment, "status") : "approved";
    }

    private String conversationId(StandInServer.Call call, String postId) {
        String spot = call.header("x-spot-id");
        return (spot == null ? "" : spot) + "_" + postId;
    }

    /**
     * A page of a post's conversation: its comments sorted as asked (or one comment's thread, or one comment's
     * replies), from offset, count of them, each with its first child_count replies. Another reader's comment that
     * waits for moderation is left out.
     */
    private JsonObject read(String postId, String conversationId, String reader, JsonObject request) {
        JsonObject conversation = conversation(postId);
        String sort = request.has("sort_by") ? string(request, "sort_by") : "best";
        String messageId = string(request, "message_id");
        String parentId = string(request, "parent_id");
        List<JsonObject> all = new ArrayList<>();
        if (messageId != null && find(postId, messageId) != null) {
            all.add(find(postId, messageId));
        } else if (parentId != null && find(postId, parentId) != null) {
            for (JsonElement reply : find(postId, parentId).getAsJsonArray("replies")) {
                all.add(reply.getAsJsonObject());
            }
        } else {
            for (JsonElement comment : conversation.getAsJsonArray("comments")) {
                all.add(comment.getAsJsonObject());
            }
        }
        all.removeIf(comment -> !visible(comment, reader));
        Comparator<JsonObject> byTime = Comparator.comparingDouble(comment -> comment.get("time").getAsDouble());
        // Replies go oldest first, as a comment carries them, so their pages follow on.
        all.sort(sort.equals("oldest") || parentId != null ? byTime : sort.equals("newest") ? byTime.reversed()
                : Comparator.<JsonObject>comparingInt(comment -> -likes(comment, 1)).thenComparing(byTime.reversed()));
        int offset = request.has("offset") ? request.get("offset").getAsInt() : 0;
        int count = request.has("count") ? request.get("count").getAsInt() : 15;
        int childCount = request.has("child_count") && !request.get("child_count").isJsonNull()
                ? request.get("child_count").getAsInt() : 2;
        JsonArray comments = new JsonArray();
        JsonObject usersSeen = new JsonObject();
        for (JsonObject comment : all.subList(Math.min(offset, all.size()), Math.min(offset + count, all.size()))) {
            comments.add(remote(comment, reader, childCount, usersSeen));
        }
        JsonObject page = new JsonObject();
        page.addProperty("conversation_id", conversationId);
        page.add("comments", comments);
        page.addProperty("has_next", offset + count < all.size());
        page.addProperty("max_depth", 2);
        // The conversation's messages: its comments and their replies, as the SDK counts them.
        JsonObject counts = counts(postId);
        page.addProperty("messages_count", counts.get("comments").getAsInt() + counts.get("replies").getAsInt());
        page.addProperty("offset", Math.min(offset + count, all.size()));
        page.addProperty("sort_by", sort);
        page.add("users", usersSeen);
        page.addProperty("community_question", string(conversation, "community_question") == null
                ? "" : string(conversation, "community_question"));
        page.addProperty("read_only", false);
        JsonObject answer = new JsonObject();
        answer.add("conversation", page);
        answer.add("user", users.get(reader));
        return answer;
    }

    private boolean visible(JsonObject comment, String reader) {
        String status = status(comment);
        return reader.equals(string(comment, "user_id")) || status.equals("approved") || status.equals("deleted");
    }

    private int likes(JsonObject comment, int kind) {
        int count = 0;
        for (int vote : votes.getOrDefault(string(comment, "id"), Map.of()).values()) {
            count += vote == kind ? 1 : 0;
        }
        return count;
    }

    /** A comment in the shape the SDK reads (CommentRemote), with its first childCount visible replies. */
    private JsonObject remote(JsonObject comment, String reader, int childCount, JsonObject usersSeen) {
        JsonObject remote = new JsonObject();
        String id = string(comment, "id");
        String author = string(comment, "user_id");
        usersSeen.add(author, users.get(author));
        JsonArray content = comment.has("content") ? comment.getAsJsonArray("content") : new JsonArray();
        if (!comment.has("content")) {
            JsonObject text = new JsonObject();
            text.addProperty("id", id + "-text");
            text.addProperty("type", "text");
            text.addProperty("text", string(comment, "text"));
            content.add(text);
        }
        remote.addProperty("id", id);
        remote.add("content", content);
        remote.addProperty("deleted", status(comment).equals("deleted"));
        remote.addProperty("edited", comment.has("edited"));
        remote.addProperty("depth", comment.has("parent_id") ? 1 : 0);
        remote.addProperty("parent_id", string(comment, "parent_id"));
        remote.addProperty("root_comment", string(comment, "parent_id") == null ? id : string(comment, "parent_id"));
        remote.addProperty("status", status(comment));
        remote.add("tags", comment.has("tags") ? comment.get("tags") : new JsonArray());
        remote.add("time", comment.get("time"));
        remote.add("written_at", comment.get("time"));
        remote.addProperty("user_id", author);
        remote.add("users", new JsonObject());
        remote.addProperty("published", status(comment).equals("approved"));
        remote.addProperty("strict_mode", false);
        JsonObject rank = new JsonObject();
        rank.addProperty("ranked_by_current_user", votes.getOrDefault(id, Map.of()).getOrDefault(reader, 0));
        rank.addProperty("ranks_up", likes(comment, 1));
        rank.addProperty("ranks_down", likes(comment, -1));
        remote.add("rank", rank);
        JsonArray replies = new JsonArray();
        int total = 0;
        if (comment.has("replies")) {
            for (JsonElement reply : comment.getAsJsonArray("replies")) {
                if (visible(reply.getAsJsonObject(), reader)) {
                    if (total++ < childCount) {
                        replies.add(remote(reply.getAsJsonObject(), reader, 0, usersSeen));
                    }
                }
            }
        }
        remote.add("replies", replies);
        // Where the next page of its replies starts.
        remote.addProperty("offset", replies.size());
        remote.addProperty("replies_count", total);
        remote.addProperty("total_replies_count", total);
        remote.addProperty("has_next", total > replies.size());
        return remote;
    }

    /** POST writes a comment or reply, PATCH edits the reader's own, DELETE removes it. */
    private void comment(StandInServer.Call call, String postId, String reader, JsonObject body) throws IOException {
        JsonObject usersSeen = new JsonObject();
        if (call.method().equals("POST")) {
            String parentId = string(body, "parent_id");
            JsonObject parent = parentId == null ? null : find(postId, parentId);
            if (parentId != null && parent == null) {
                call.json(404, error("no comment " + parentId));
                return;
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", "m" + (++made));
            comment.addProperty("user_id", reader);
            comment.addProperty("time", System.currentTimeMillis() / 1000.0);
            comment.add("content", body.getAsJsonArray("content"));
            comment.add("replies", new JsonArray());
            if (parent != null) {
                // A reply to a reply joins its root comment's replies.
                JsonObject root = parent.has("parent_id") ? find(postId, string(parent, "parent_id")) : parent;
                comment.addProperty("parent_id", string(root, "id"));
                root.getAsJsonArray("replies").add(comment);
            } else {
                conversation(postId).getAsJsonArray("comments").add(comment);
            }
            call.json(200, remote(comment, reader, 0, usersSeen).toString());
            return;
        }
        String id = string(body, "message_id");
        JsonObject comment = find(postId, id);
        if (comment == null || !reader.equals(string(comment, "user_id"))) {
            call.json(404, error("no comment of yours " + id));
        } else if (call.method().equals("PATCH")) {
            comment.add("content", body.getAsJsonArray("content"));
            comment.addProperty("edited", true);
            call.json(200, remote(comment, reader, 0, usersSeen).toString());
        } else {
            // Kept with its content, as the SDK keeps a comment it deletes: marked deleted.
            comment.addProperty("status", "deleted");
            JsonObject answer = new JsonObject();
            answer.addProperty("comments_count", conversation(postId).getAsJsonArray("comments").size());
            answer.addProperty("messages_count", conversation(postId).getAsJsonArray("comments").size());
            answer.addProperty("conversation_id", conversationId(call, postId));
            answer.addProperty("etag", made);
            answer.addProperty("id", id);
            answer.addProperty("soft_deleted", true);
            call.json(200, answer.toString());
        }
    }

    /** like/dislike sets the reader's vote, toggle-like/toggle-dislike takes it back. */
    private void rank(StandInServer.Call call, String postId, String reader, JsonObject body) throws IOException {
        String id = string(body, "message_id");
        JsonObject comment = find(postId, id);
        if (comment == null) {
            call.json(404, error("no comment " + id));
            return;
        }
        String operation = string(body, "operation");
        Map<String, Integer> votesOf = votes.computeIfAbsent(id, key -> new HashMap<>());
        switch (operation) {
            case "like": votesOf.put(reader, 1); break;
            case "dislike": votesOf.put(reader, -1); break;
            case "toggle-like":
            case "toggle-dislike": votesOf.remove(reader); break;
            default:
                call.json(400, error("no operation " + operation));
                return;
        }
        JsonObject rank = new JsonObject();
        rank.addProperty("+", likes(comment, 1));
        rank.addProperty("-", likes(comment, -1));
        rank.addProperty("id", id);
        JsonObject answer = new JsonObject();
        answer.add(comment.has("parent_id") ? "reply" : "comment", rank);
        answer.addProperty("conversation_id", conversationId(call, postId));
        answer.addProperty("operation", operation);
        call.json(200, answer.toString());
    }

    /**
     * A realtime poll of a conversation: its counts, and the comments and replies posted from the poll's timestamp
     * (the time the previous answer gave, in seconds) up to this answer's time, each with its author; then the
     * answer's time and the next poll's (next_fetch less timestamp is the wait the SDK takes).
     */
    private JsonObject realtime(String postId, String conversationId, String reader, JsonObject request) {
        long now = System.currentTimeMillis() / 1000;
        long since = request.has("timestamp") ? request.get("timestamp").getAsLong() : now;
        JsonArray news = new JsonArray();
        for (JsonElement comment : conversation(postId).getAsJsonArray("comments")) {
            List<JsonElement> thread = new ArrayList<>(List.of(comment));
            comment.getAsJsonObject().getAsJsonArray("replies").forEach(thread::add);
            for (JsonElement each : thread) {
                double time = each.getAsJsonObject().get("time").getAsDouble();
                if (time >= since && time < now && visible(each.getAsJsonObject(), reader)) {
                    JsonObject author = new JsonObject();
                    JsonObject remote = remote(each.getAsJsonObject(), reader, 0, author);
                    remote.add("users", author);
                    news.add(remote);
                }
            }
        }
        JsonArray counts = new JsonArray();
        counts.add(counts(postId));
        JsonObject countMessages = new JsonObject();
        countMessages.add(conversationId, counts);
        JsonObject newMessages = new JsonObject();
        newMessages.add(conversationId, news);
        JsonObject data = new JsonObject();
        data.add("conversation/count-messages", countMessages);
        data.add("conversation/new-messages", newMessages);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("next_fetch", now + REALTIME_INTERVAL_SECONDS);
        answer.addProperty("timestamp", now);
        return answer;
    }

    /** The reader's notifications: others' replies to the reader's comments, over every post. */
    private JsonObject notifications(String reader) {
        JsonArray list = new JsonArray();
        posts();
        for (Map.Entry<String, JsonObject> post : conversations.entrySet()) {
            for (JsonElement comment : post.getValue().getAsJsonArray("comments")) {
                if (!reader.equals(string(comment.getAsJsonObject(), "user_id"))) {
                    continue;
                }
                for (JsonElement each : comment.getAsJsonObject().getAsJsonArray("replies")) {
                    JsonObject reply = each.getAsJsonObject();
                    if (reader.equals(string(reply, "user_id"))) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("entity_id", string(reply, "id"));
                    item.addProperty("type", "replied-your-message");
                    item.addProperty("conversation_id", "_" + post.getKey());
                    item.addProperty("conversation_url", string(post.getValue(), "url"));
                    item.addProperty("user_name", string(users.get(string(reply, "user_id")), "display_name"));
                    item.addProperty("article_title", string(post.getValue(), "title"));
                    item.addProperty("user_image_link", string(users.get(string(reply, "user_id")), "image_id"));
                    item.addProperty("comment_id", string(reply, "id"));
                    item.addProperty("timestamp", reply.get("time").getAsLong());
                    item.addProperty("is_read", readNotifications.getOrDefault(reader, Set.of()).contains(string(reply, "id")));
                    list.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("notifications", list);
        return answer;
    }

    private List<JsonObject> commentsBy(String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (String postId : posts()) {
            for (JsonElement comment : conversation(postId).getAsJsonArray("comments")) {
                List<JsonElement> all = new ArrayList<>(List.of(comment));
                comment.getAsJsonObject().getAsJsonArray("replies").forEach(all::add);
                for (JsonElement each : all) {
                    if (userId.equals(string(each.getAsJsonObject(), "user_id"))) {
                        JsonObject mine = each.getAsJsonObject().deepCopy();
                        mine.addProperty("post_id", postId);
                        found.add(mine);
                    }
                }
            }
        }
        return found;
    }

    private JsonObject profile(String userId, String reader) {
        JsonObject user = users.get(userId);
        JsonObject base = new JsonObject();
        base.addProperty("id", userId);
        base.addProperty("image_id", string(user, "image_id"));
        base.addProperty("display_name", string(user, "display_name"));
        base.addProperty("user_name", string(user, "user_name"));
        base.addProperty("following", follows.getOrDefault(reader, Set.of()).contains(userId));
        base.addProperty("followed", follows.getOrDefault(userId, Set.of()).contains(reader));
        base.add("registered", user.get("registered"));
        int received = 0;
        for (JsonObject comment : commentsBy(userId)) {
            received += likes(comment, 1);
        }
        int given = 0;
        for (Map<String, Integer> each : votes.values()) {
            given += each.getOrDefault(userId, 0) == 1 ? 1 : 0;
        }
        base.addProperty("number_of_likes_received", received);
        base.addProperty("score", received);
        base.addProperty("is_online", false);
        base.addProperty("private_profile", false);
        base.addProperty("location", "");
        base.addProperty("is_admin", false);
        base.addProperty("is_super_admin", false);
        base.addProperty("is_moderator", false);
        base.addProperty("is_journalist", false);
        JsonObject summary = new JsonObject();
        summary.addProperty("total_likes", given);
        summary.addProperty("total_likes_received", received);
        summary.addProperty("total_comments", commentsBy(userId).size());
        JsonObject answer = new JsonObject();
        answer.add("base", base);
        answer.add("summary", summary);
        answer.addProperty("mutual", 0);
        return answer;
    }

    private JsonObject posts(String userId, Map<String, String> query) {
        List<JsonObject> mine = commentsBy(userId);
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int count = Integer.parseInt(query.getOrDefault("count", "10"));
        JsonArray items = new JsonArray();
        for (JsonObject comment : mine.subList(Math.min(offset, mine.size()), Math.min(offset + count, mine.size()))) {
            JsonObject message = new JsonObject();
            message.addProperty("type", string(comment, "parent_id") == null ? "comment" : "reply");
            message.add("time", comment.get("time"));
            JsonArray content = new JsonArray();
            JsonObject text = new JsonObject();
            text.addProperty("type", "text");
            text.addProperty("text", comment.has("text") ? string(comment, "text") : "");
            content.add(comment.has("content") ? comment.getAsJsonArray("content").get(0) : text);
            message.add("content", content);
            JsonObject post = new JsonObject();
            post.addProperty("description", string(conversation(string(comment, "post_id")), "title"));
            JsonArray messages = new JsonArray();
            messages.add(message);
            JsonObject data = new JsonObject();
            data.add("messages", messages);
            data.add("conversation", post);
            JsonObject item = new JsonObject();
            item.add("data", data);
            items.add(item);
        }
        JsonObject usersSeen = new JsonObject();
        usersSeen.add(userId, users.get(userId));
        JsonObject cursor = new JsonObject();
        cursor.addProperty("offset", Math.min(offset + count, mine.size()));
        cursor.addProperty("count", items.size());
        cursor.addProperty("has_next", offset + count < mine.size());
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.add("users", usersSeen);
        answer.add("cursor", cursor);
        return answer;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error.toString();
    }
}
