// Stand-in for the app's servers (content API, sign-in, ads, comments, ...): not the real services. A plain
// program on the JDK's HttpServer that answers, on loopback at the ports the app's address settings name,
// the calls the app's code makes, in the shapes its parsers read. It serves what its data folder holds
// (stubs/server/data/) and keeps what clients post for the run.
// Run alone: java -cp <the app's test classpath> server.StandInServer [dataDir]; the tests and the README's
// start command start it in-process (StandInServer.start()).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInServer implements AutoCloseable {

    /** One server of the app's: registers the paths it answers, each on its port. */
    public interface Service {
        void register(StandInServer server) throws IOException;
    }

    /** Answers a call, or leaves it unanswered for the next handler of the same path (last: 404). */
    public interface Handler {
        void handle(Call call) throws IOException;
    }

    /** The services this stand-in runs, one for each server the app calls. */
    static List<Service> services(File data) {
        List<Service> services = new ArrayList<>();
        services.add(new NewsApiService());
        services.add(new MboxService());
        services.add(new PrivacyService());
        services.add(new SignInService());
        services.add(new ArticleService());
        services.add(new CommentsService());
        services.add(new CanvassService());
        services.add(new AdsService());
        services.add(new TvApiService());
        services.add(new VideoApiService());
        services.add(new VideoBeaconService());
        services.add(new LiveChatService());
        services.add(new PollsService());
        services.add(new FeedbackService());
        services.add(new ConfigService());
        return services;
    }

    /** The calls received, in order (method and path with query), for a run's log and the tests. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public final File data;
    private final Map<Integer, HttpServer> servers = new TreeMap<>();
    private final Map<String, List<Handler>> handlers = new LinkedHashMap<>();

    private StandInServer(File data) {
        this.data = data;
    }

    /** Starts every service on loopback, reading the data folder the system property standin.data names. */
    public static StandInServer start() throws IOException {
        return start(new File(System.getProperty("standin.data", "stubs/server/data")));
    }

    public static StandInServer start(File data) throws IOException {
        StandInServer server = new StandInServer(data);
        try {
            for (Service service : services(data)) {
                service.register(server);
            }
            for (HttpServer http : server.servers.values()) {
                http.start();
            }
        } catch (IOException | RuntimeException e) {
            server.close();
            throw e;
        }
        return server;
    }

    /** Answers the calls on {@code port} whose path starts with {@code pathPrefix}. */
    public void on(int port, String pathPrefix, Handler handler) throws IOException {
        HttpServer http = servers.get(port);
        if (http == null) {
            http = bind(port);
            servers.put(port, http);
        }
        List<Handler> list = handlers.get(port + pathPrefix);
        if (list != null) {
            list.add(handler);
            return;
        }
        List<Handler> chain = new CopyOnWriteArrayList<>(List.of(handler));
        handlers.put(port + pathPrefix, chain);
        http.createContext(pathPrefix, exchange -> {
            Call call = new Call(exchange);
            calls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            try {
                for (Handler each : chain) {
                    if (!call.answered) {
                        each.handle(call);
                    }
                }
                if (!call.answered) {
                    call.send(404, "text/plain", "no stand-in answers " + call.path());
                }
            } catch (RuntimeException e) {
                if (!call.answered) {
                    call.send(500, "text/plain", String.valueOf(e));
                }
            } finally {
                exchange.close();
            }
        });
    }

    /** A file of the data folder, as text. */
    public String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(data, path).toPath()), StandardCharsets.UTF_8);
    }

    /** The port's server; a port that a server just closed may take a moment to be free again. */
    private static HttpServer bind(int port) throws IOException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    @Override
    public void close() {
        for (HttpServer http : servers.values()) {
            // A server that was never started (a start that failed part way) lets its port go only once its
            // dispatcher has run.
            try {
                http.start();
            } catch (IllegalStateException started) {
                // started already
            }
            http.stop(0);
        }
        servers.clear();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = args.length > 0 ? start(new File(args[0])) : start();
        System.out.println("stand-in servers on loopback ports " + server.servers.keySet() + ", data " + server.data);
    }

    /** One request and its answer. */
    public static final class Call {
        public final HttpExchange exchange;
        private String body;
        private boolean answered;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
        }

        public String method() {
            return exchange.getRequestMethod();
        }

        public String path() {
            return exchange.getRequestURI().getPath();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The query's parameters, decoded; a parameter given twice keeps its last value. */
        public Map<String, String> query() {
            return form(exchange.getRequestURI().getRawQuery());
        }

        public String body() throws IOException {
            if (body == null) {
                body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            }
            return body;
        }

        /** The body read as a form (a=1&b=2). */
        public Map<String, String> form() throws IOException {
            return form(body());
        }

        public void json(int status, String json) throws IOException {
            send(status, "application/json; charset=utf-8", json);
        }

        public void send(int status, String contentType, String text) throws IOException {
            send(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        public void send(int status, String contentType, byte[] bytes) throws IOException {
            answered = true;
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                exchange.getResponseBody().write(bytes);
            }
        }

        static Map<String, String> form(String raw) {
            Map<String, String> values = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return values;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return values;
        }
    }
}
