// Stand-in for the TV side of the app's content API (port 8090, NewsAppHostProvider.apiHost) and for the
// video viewer-count server (port 8100, viewer_count_api_host): not the real services. It answers the saved
// queries the TV code makes (NcpVideoRepositoryImpl: personalised stream of the recorded videos, video meta, current programme, video
// by alias, video search; LiveVideoRepositoryImpl: live schedule; ProviderStreamRepositoryImpl: provider and
// channel streams), the chat token (ChatLoginHelper, /v2/firebasetoken) and the viewer counts
// (ViewerCountTracker), from data/tv/: videos.json (the videos, in the API's video shape), programmes.json (the
// live schedule's programmes, naming their videos), providers.json. Calls with other saved-query ids are left
// for the other services on the port.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TvApiService implements StandInServer.Service {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private StandInServer server;

    @Override
    public void register(StandInServer server) throws IOException {
        this.server = server;
        server.on(8090, "/api/v1/gql/saved_query", reading(this::savedQuery));
        server.on(8090, "/v2/firebasetoken", reading(this::chatToken));
        server.on(8100, "/v1/video/viewercounts", reading(this::viewerCounts));
    }

    /** A handler reading JSON (data files, queries); a malformed one fails the call (500). */
    interface JsonHandler {
        void handle(StandInServer.Call call) throws IOException, JSONException;
    }

    static StandInServer.Handler reading(JsonHandler handler) {
        return call -> {
            try {
                handler.handle(call);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    private List<JSONObject> videos() throws IOException, JSONException {
        JSONArray array = new JSONArray(server.read("tv/videos.json"));
        List<JSONObject> videos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            videos.add(array.getJSONObject(i));
        }
        return videos;
    }

    private JSONObject video(String id) throws IOException, JSONException {
        for (JSONObject video : videos()) {
            if (video.getString("id").equals(id)) {
                return video;
            }
        }
        return null;
    }

    private static JSONObject data(String name, Object value) throws JSONException {
        return new JSONObject().put("data", new JSONObject().put(name, value));
    }

    private static int number(Map<String, String> query, String name, int fallback) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The items from offset on, at most count of them. */
    private static JSONArray page(List<JSONObject> items, int offset, int count) throws JSONException {
        JSONArray page = new JSONArray();
        for (int i = Math.max(offset, 0); i < items.size() && page.length() < count; i++) {
            page.put(items.get(i));
        }
        return page;
    }

    private void savedQuery(StandInServer.Call call) throws IOException, JSONException {
        Map<String, String> query = call.query();
        String id = String.valueOf(query.get("id"));
        List<JSONObject> videos = videos();
        switch (id) {
            case "video-personalization": {
                // The recorded videos: the programme on air is the current-program query's (the app puts it first).
                List<JSONObject> recorded = new ArrayList<>();
                for (JSONObject video : videos) {
                    if (!isLive(video)) {
                        recorded.add(video);
                    }
                }
                int count = number(query, "count", recorded.size());
                JSONArray loadMore = new JSONArray();
                for (int i = count; i < recorded.size(); i++) {
                    loadMore.put(recorded.get(i).getString("id"));
                }
                call.json(200, data("videoPersonalization", new JSONObject()
                        .put("videos", page(recorded, 0, count)).put("loadMoreUuids", loadMore)).toString());
                return;
            }
            case "video-meta": {
                JSONArray uuids = new JSONArray(query.getOrDefault("uuids", "[]"));
                JSONArray found = new JSONArray();
                for (int i = 0; i < uuids.length(); i++) {
                    JSONObject video = video(uuids.getString(i));
                    if (video != null) {
                        found.put(video);
                    }
                }
                call.json(200, data("videos", found).toString());
                return;
            }
            case "current-program": {
                JSONArray live = new JSONArray();
                for (JSONObject video : videos) {
                    if (isLive(video)) {
                        live.put(video);
                    }
                }
                call.json(200, data("currentProgram", new JSONObject().put("videos", live)).toString());
                return;
            }
            case "episode-recommendation": {
                // The alias is the last part of the video's page address (.../<alias>.html).
                String alias = query.getOrDefault("alias", "");
                for (JSONObject video : videos) {
                    String url = video.getJSONObject("canonicalUrl").getString("url");
                    if (!alias.isEmpty() && url.endsWith("/" + alias + ".html")) {
                        call.json(200, data("episodeRecommendation", new JSONObject().put("origin", video)).toString());
                        return;
                    }
                }
                call.json(404, "{\"error\":\"no video for alias " + alias + "\"}");
                return;
            }
            case "nuwa-keyword": {
                String keyword = query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                List<JSONObject> matches = new ArrayList<>();
                for (JSONObject video : videos) {
                    String text = (video.getString("title") + " " + video.getString("description")).toLowerCase(Locale.ROOT);
                    if (!keyword.isEmpty() && text.contains(keyword)) {
                        matches.add(video);
                    }
                }
                call.json(200, data("searchResult", new JSONObject().put("total", matches.size())
                        .put("videos", page(matches, number(query, "offset", 0), number(query, "count", 10)))).toString());
                return;
            }
            case "live-schedule":
                call.json(200, data("tvLiveSchedule", liveSchedule(videos)).toString());
                return;
            case "search-provider": {
                JSONObject provider = provider(query.get("providerId"));
                if (provider == null) {
                    call.json(404, "{\"error\":\"unknown provider\"}");
                    return;
                }
                List<JSONObject> contents = new ArrayList<>();
                for (JSONObject video : videos) {
                    JSONObject by = video.optJSONObject("provider");
                    if (by != null && by.getString("id").equals(provider.getString("id"))) {
                        contents.add(new JSONObject(video.toString()).put("contentType", "video"));
                    }
                }
                call.json(200, data("result", new JSONObject()
                        .put("uuid", provider.getString("id"))
                        .put("displayName", provider.getString("displayName"))
                        .put("followingCount", provider.optInt("followingCount"))
                        .put("stream", new JSONObject().put("contents",
                                page(contents, number(query, "offset", 0), number(query, "count", 10))))).toString());
                return;
            }
            case "channel-content": {
                String uuid = String.valueOf(query.get("uuid"));
                List<JSONObject> contents = new ArrayList<>();
                String name = null;
                for (JSONObject video : videos) {
                    JSONObject channel = video.optJSONObject("channel");
                    if (channel != null && channel.getString("id").equals(uuid)) {
                        name = channel.getString("name");
                        contents.add(new JSONObject(video.toString()).put("contentType", "video"));
                    }
                }
                if (name == null) {
                    call.json(404, "{\"error\":\"unknown channel\"}");
                    return;
                }
                call.json(200, data("channelContent", new JSONObject().put("id", uuid).put("name", name)
                        .put("videos", page(contents, number(query, "start", 0), number(query, "count", 10)))).toString());
                return;
            }
            default:
                // another service's saved query
        }
    }

    private JSONObject provider(String id) throws IOException, JSONException {
        JSONArray providers = new JSONArray(server.read("tv/providers.json"));
        for (int i = 0; i < providers.length(); i++) {
            if (providers.getJSONObject(i).getString("id").equals(id)) {
                return providers.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean isLive(JSONObject video) throws JSONException {
        JSONObject live = video.optJSONObject("liveVideo");
        return live != null && "live".equals(live.optString("status"));
    }

    /**
     * One schedule a day: a programme whose video is live now is today's, another is on the day of its
     * scheduled time (yyyyMMdd HH:mm).
     */
    private JSONArray liveSchedule(List<JSONObject> videos) throws IOException, JSONException {
        String today = LocalDate.now().format(DAY);
        Map<String, JSONArray> days = new java.util.TreeMap<>();
        JSONArray programmes = new JSONArray(server.read("tv/programmes.json"));
        for (int i = 0; i < programmes.length(); i++) {
            JSONObject programme = programmes.getJSONObject(i);
            JSONArray ids = programme.getJSONArray("videos");
            JSONArray programmeVideos = new JSONArray();
            String day = null;
            for (int j = 0; j < ids.length(); j++) {
                JSONObject video = null;
                for (JSONObject each : videos) {
                    if (each.getString("id").equals(ids.getString(j))) {
                        video = each;
                    }
                }
                if (video == null) {
                    continue;
                }
                JSONObject live = video.optJSONObject("liveVideo");
                String scheduled = live != null ? live.optString("scheduledStart") : programme.optString("scheduledTime");
                JSONObject thumbnail = video.getJSONObject("thumbnail");
                programmeVideos.put(new JSONObject()
                        .put("scheduledTime", scheduled)
                        .put("uuid", video.getString("id"))
                        .put("title", video.getString("title"))
                        .put("mainImage", new JSONObject()
                                .put("originalWidth", thumbnail.getInt("originalWidth"))
                                .put("originalHeight", thumbnail.getInt("originalHeight"))
                                .put("resolutions", new JSONArray().put(new JSONObject()
                                        .put("url", thumbnail.getString("originalUrl"))
                                        .put("width", thumbnail.getInt("originalWidth"))
                                        .put("height", thumbnail.getInt("originalHeight"))
                                        .put("tag", "original"))))
                        .put("viewCount", video.getJSONObject("viewerCount").getInt("viewCount"))
                        .put("liveState", isLive(video) ? "live" : "upcoming"));
                if (day == null) {
                    day = isLive(video) ? today : scheduled.substring(0, Math.min(8, scheduled.length()));
                }
            }
            if (day != null) {
                days.computeIfAbsent(day, d -> new JSONArray()).put(new JSONObject()
                        .put("title", programme.getString("title"))
                        .put("uuid", programme.getString("uuid"))
                        .put("videos", programmeVideos));
            }
        }
        JSONArray schedules = new JSONArray();
        for (Map.Entry<String, JSONArray> day : days.entrySet()) {
            schedules.put(new JSONObject().put("todayDate", today).put("scheduleDate", day.getKey())
                    .put("programList", day.getValue()));
        }
        return schedules;
    }

    /** A chat token for the signed-in user the request's cookies name; none without them. */
    private void chatToken(StandInServer.Call call) throws IOException, JSONException {
        String cookies = call.header("Cookie");
        if (cookies == null || cookies.isEmpty()) {
            call.json(401, "{\"error\":\"not signed in\"}");
            return;
        }
        String token = "chat-" + Integer.toHexString(cookies.hashCode());
        call.json(200, new JSONObject().put("firebasetoken", new JSONObject()
                .put("result", new JSONArray().put(new JSONObject().put("token", token)))).toString());
    }

    private void viewerCounts(StandInServer.Call call) throws IOException, JSONException {
        JSONObject video = video(call.query().get("id"));
        if (video == null) {
            call.json(404, "{\"error\":\"unknown video\"}");
            return;
        }
        JSONObject counts = video.getJSONObject("viewerCount");
        call.json(200, new JSONObject().put("counts", new JSONObject().put("result", new JSONArray().put(new JSONObject()
                .put("viewerCount", counts.optLong("viewerCount"))
                .put("viewCount", counts.optLong("viewCount"))))).toString());
    }
}
