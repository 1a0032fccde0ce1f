// Stand-in for the article API (the content gateway the article SDK reads, article_api_base_url, port 8093): not the
// real service. Answers the SDK's GET api/v1/gql/content_view by uuid(s) or by url with the articles of
// data/articles/ (one NCP content object a file, keyed by its id and canonicalUrl.url); an unknown id or url is a
// 404 carrying the gateway's errors list, which the SDK turns into its error article.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

final class ArticleService implements StandInServer.Service {
    static final int PORT = 8093;

    @Override
    public void register(StandInServer server) throws IOException {
        server.on(PORT, "/api/v1/gql/content_view", call -> {
            Map<String, JsonObject> articles = articles(server);
            Map<String, String> query = call.query();
            JsonArray contents = new JsonArray();
            JsonArray errors = new JsonArray();
            String url = query.get("url");
            String ids = url != null ? null : query.getOrDefault("uuids", query.get("uuid"));
            for (String key : url != null ? new String[] {url} : ids == null ? new String[0] : ids.split(",")) {
                JsonObject content = articles.get(key.trim());
                if (content == null) {
                    JsonObject error = new JsonObject();
                    error.addProperty("message", "content not found: " + key);
                    JsonObject extensions = new JsonObject();
                    extensions.addProperty("internalCode", 404);
                    error.add("extensions", extensions);
                    errors.add(error);
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", content.get("id").getAsString());
                item.addProperty("type", "story");
                item.add("content", content);
                contents.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("contents", contents);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", contents.size() > 0 ? "OK" : "ERROR");
            answer.add("data", data);
            answer.add("errors", errors);
            call.json(contents.size() > 0 ? 200 : 404, answer.toString());
        });
    }

    /** The data folder's articles, by id and by canonical URL. */
    private static Map<String, JsonObject> articles(StandInServer server) throws IOException {
        Map<String, JsonObject> articles = new LinkedHashMap<>();
        String[] files = new File(server.data, "articles").list((dir, name) -> name.endsWith(".json"));
        for (String file : files == null ? new String[0] : files) {
            JsonObject content = JsonParser.parseString(server.read("articles/" + file)).getAsJsonObject();
            articles.put(content.get("id").getAsString(), content);
            if (content.has("canonicalUrl")) {
                articles.put(content.getAsJsonObject("canonicalUrl").get("url").getAsString(), content);
            }
        }
        return articles;
    }
}
