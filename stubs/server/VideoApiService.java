// Stand-in for the video SDK's streams API (SAPI, port 9011, SapiMediaItemProviderConfig.sapiBaseUrl) and the
// media it points at: not the real service. For each asked video uuid that data/tv/videos.json holds it answers
// the stream the video names ("stream": a file of data/tv/), served from this port; a uuid it does not hold is
// left out of the answer (the SDK reports no stream for it).
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

final class VideoApiService implements StandInServer.Service {

    private static final String STREAMS = "/v1/video/sapi/streams/";
    private static final String MEDIA = "/v1/video/media/";
    private StandInServer server;

    @Override
    public void register(StandInServer server) throws IOException {
        this.server = server;
        server.on(9011, STREAMS, TvApiService.reading(this::streams));
        server.on(9011, MEDIA, TvApiService.reading(this::media));
    }

    private void streams(StandInServer.Call call) throws IOException, JSONException {
        JSONArray videos = new JSONArray(server.read("tv/videos.json"));
        JSONArray items = new JSONArray();
        for (String uuid : call.path().substring(STREAMS.length()).split(",")) {
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                String stream = video.optString("stream");
                if (video.getString("id").equals(uuid) && !stream.isEmpty()) {
                    items.put(new JSONObject().put("id", uuid)
                            .put("streamingUrl", "http://localhost:9011" + MEDIA + stream)
                            .put("mimeType", stream.substring(stream.lastIndexOf('.') + 1)));
                }
            }
        }
        call.json(200, new JSONObject().put("items", items).toString());
    }

    /** A media file a video names and the data folder holds; anything else is not found. */
    private void media(StandInServer.Call call) throws IOException, JSONException {
        String name = call.path().substring(MEDIA.length());
        JSONArray videos = new JSONArray(server.read("tv/videos.json"));
        for (int i = 0; i < videos.length(); i++) {
            File file = new File(server.data, "tv/" + name);
            if (name.equals(videos.getJSONObject(i).optString("stream")) && file.isFile()) {
                byte[] bytes = Files.readAllBytes(file.toPath());
                call.send(200, name.endsWith(".wav") ? "audio/wav" : "application/octet-stream", bytes);
                return;
            }
        }
        call.send(404, "text/plain", "no media " + name);
    }
}
