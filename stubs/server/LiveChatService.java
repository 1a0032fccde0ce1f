// Stand-in for the live-chat database (port 9000, the app's LIVE_CHAT_DATABASE_URL): not the real service. It
// answers a room's record (GET /rooms/<id>.json, the database's REST form) for each video of data/tv/videos.json
// that has a chat room ("chatRoom": its moderation and end time; the video's channel is the room's channel); an
// unknown room answers null, as the database does.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

final class LiveChatService implements StandInServer.Service {

    private StandInServer server;

    @Override
    public void register(StandInServer server) throws IOException {
        this.server = server;
        server.on(9000, "/rooms/", TvApiService.reading(this::room));
    }

    private void room(StandInServer.Call call) throws IOException, JSONException {
        String id = call.path().substring("/rooms/".length()).replaceAll("\\.json$", "");
        JSONArray videos = new JSONArray(server.read("tv/videos.json"));
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            JSONObject room = video.optJSONObject("chatRoom");
            if (room != null && video.getString("id").equals(id)) {
                JSONObject channel = video.optJSONObject("channel");
                JSONObject answer = new JSONObject(room.toString()).put("id", id);
                if (channel != null) {
                    answer.put("liveChannel", new JSONObject().put("uuid", channel.getString("id"))
                            .put("title", channel.getString("name")).put("avatar", channel.optString("dockLogoUrl")));
                }
                call.json(200, answer.toString());
                return;
            }
        }
        call.json(200, "null");
    }
}
