// Stand-in for the app's remote-config service (port 8088, yconfig_server_url): not the real service. It answers the
// config manager's fetch, GET /v1/config/<environment>?domains=<the registered SDKs, comma-separated>, with the
// environment's file of data/config/ (<environment>.json): its app values, and under "domains" those of the asked
// SDKs that the file holds. An environment without a file: 404.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;

final class ConfigService implements StandInServer.Service {
    static final int PORT = 8088;
    private static final String PATH = "/v1/config/";

    @Override
    public void register(StandInServer server) throws IOException {
        server.on(PORT, PATH, call -> {
            String environment = call.path().substring(PATH.length());
            if (environment.contains("/") || !new File(server.data, "config/" + environment + ".json").isFile()) {
                call.json(404, "{\"error\":\"no config for the environment " + environment + "\"}");
                return;
            }
            JsonObject config = JsonParser.parseString(server.read("config/" + environment + ".json")).getAsJsonObject();
            JsonObject all = config.has("domains") ? config.getAsJsonObject("domains") : new JsonObject();
            JsonObject domains = new JsonObject();
            for (String name : call.query().getOrDefault("domains", "").split(",")) {
                if (all.has(name)) {
                    domains.add(name, all.get(name));
                }
            }
            config.add("domains", domains);
            call.json(200, config.toString());
        });
    }
}
