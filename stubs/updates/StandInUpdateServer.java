package updates;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.temporal.ChronoUnit;

/**
 * STAND-IN for the update server, which this machine cannot reach: the server's update service
 * asks the address in the system property update.server for the list of firmware images
 * (/api/firmware?filter=...) and downloads the image each entry links to. This serves the firmware
 * images (*.bin) of one folder: every one is in the list of each platform, with the version read
 * from the image (its name, from byte 4), its date, its size and its link /files/NAME. It offers
 * no server updates: a query for the server product gets an empty list.
 *
 * Usage: StandInUpdateServer FOLDER [port], 8090 by default.
 */
public class StandInUpdateServer {

    public static HttpServer start(Path folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/api/firmware", exchange -> {
            JsonArray list = new JsonArray();
            String query = exchange.getRequestURI().getQuery();
            if (query == null || !query.contains("product~~")) {
                try (DirectoryStream<Path> images = Files.newDirectoryStream(folder, "*.bin")) {
                    for (Path image : images) {
                        list.add(entry(image, base));
                    }
                }
            }
            JsonObject embedded = new JsonObject();
            embedded.add("firmware", list);
            JsonObject answer = new JsonObject();
            answer.add("_embedded", embedded);
            reply(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            Path image = folder.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(image)) {
                reply(exchange, 200, Files.readAllBytes(image));
            } else {
                reply(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    static JsonObject entry(Path image, String base) throws IOException {
        byte[] data = Files.readAllBytes(image);
        int end = 4;
        while (end < Math.min(data.length, 260) && data[end] != 0) {
            end++;
        }
        String version = new String(data, 4, Math.max(0, end - 4), StandardCharsets.US_ASCII);
        String name = image.getFileName().toString();
        JsonObject tags = new JsonObject();
        tags.addProperty("fullVersion", version);
        JsonObject link = new JsonObject();
        link.addProperty("href", base + "/files/" + name);
        JsonObject links = new JsonObject();
        links.add("data", link);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", name);
        entry.addProperty("version", version);
        entry.addProperty("created", Files.getLastModifiedTime(image).toInstant().truncatedTo(ChronoUnit.SECONDS).toString());
        entry.addProperty("file_size", data.length);
        entry.add("tags", tags);
        entry.add("_links", links);
        return entry;
    }

    static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8090);
        System.out.println("firmware updates served at http://127.0.0.1:" + server.getAddress().getPort());
    }
}
