// Stand-in for the A/B-test config service that unnamed.AbConfigManager asks (a server out of
// reach here): answers GET /test?name=NAME with that test's config, read from the JSON file the
// run names ({"NAME": {...}, ...}), and its own clock as the server time, as
// {"server_time": ms, "config": {...}}; a test the file lacks gets the time alone.
package abservice;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

public class AbConfigService {

    /** Serves the tests of configFile on this machine's port (0: any free one); returns the port. */
    public static int start(String configFile, int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/test", exchange -> {
            byte[] body;
            int status = 200;
            try {
                String name = URLDecoder.decode(exchange.getRequestURI().getRawQuery().replaceFirst("^name=", ""), "UTF-8");
                JSONObject tests = new JSONObject(new String(Files.readAllBytes(Paths.get(configFile)), StandardCharsets.UTF_8));
                JSONObject answer = new JSONObject().put("server_time", System.currentTimeMillis());
                answer.putOpt("config", tests.optJSONObject(name));
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
                System.out.println("AbConfigService: " + name + " -> " + answer);
            } catch (Exception e) {
                status = 500;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }
}
