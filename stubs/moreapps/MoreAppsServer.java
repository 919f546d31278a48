/*
 * Stand-in for the more-apps server the app asks for a developer's app list (no such service is
 * reachable here). A small HTTP server on the loopback address, JDK only:
 *   GET /apps?developer=NAME  ->  {"DATA":[{"name","icon","iconInter","packageName"}, ...]}
 * with the rows of the data file (tab-separated: developer, name, icon, iconInter, packageName)
 * whose developer is NAME; icon paths are served from the data file's folder under /files/.
 * Start: java stubs/moreapps/MoreAppsServer.java [port, default 8089] [data file, default stubs/moreapps/apps.tsv]
 */
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class MoreAppsServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/moreapps/apps.tsv");
        start(port, dataFile);
        System.out.println("More-apps server on http://localhost:" + port + "/ serving " + dataFile);
    }

    /** Starts the server on the loopback address; stop it with stop(0). */
    public static HttpServer start(int port, final File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apps", exchange -> {
            String developer = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("developer=")) {
                    developer = URLDecoder.decode(pair.substring("developer=".length()), "UTF-8");
                }
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
            StringBuilder json = new StringBuilder("{\"DATA\":[");
            List<String> lines = Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8);
            for (String line : lines) {
                String[] cols = line.split("\t");
                if (cols.length < 5 || !cols[0].equals(developer)) {
                    continue;
                }
                if (json.charAt(json.length() - 1) != '[') {
                    json.append(',');
                }
                json.append("{\"name\":").append(quote(cols[1]))
                        .append(",\"icon\":").append(quote(base + cols[2]))
                        .append(",\"iconInter\":").append(quote(base + cols[3]))
                        .append(",\"packageName\":").append(quote(cols[4])).append('}');
            }
            json.append("]}");
            send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            File file = new File(dataFile.getAbsoluteFile().getParentFile(),
                    exchange.getRequestURI().getPath().substring("/files/".length()));
            if (file.isFile() && !file.getPath().contains("..")) {
                send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
