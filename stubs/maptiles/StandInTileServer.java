package maptiles;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stand-in for the map tile service, which this machine cannot reach: the client's map view asks
 * the address in the setting map.tile.server (http://localhost:8089 by default) for its tiles and
 * for the attributions of the imagery. This answers every tile with one blank 256x256 image and
 * the attributions with one area that covers the whole world.
 *
 * Usage: StandInTileServer [port], 8089 by default.
 */
public class StandInTileServer {
    static final String ATTRIBUTION = "Stand-in tiles;-90;-180;90;180;1;21\n";

    public static HttpServer start(int port) throws IOException {
        byte[] tile = blankTile();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> reply(exchange, "image/png", tile));
        server.createContext("/attributions/", exchange -> reply(exchange, "text/plain",
                ATTRIBUTION.getBytes(StandardCharsets.UTF_8)));
        server.start();
        return server;
    }

    static byte[] blankTile() throws IOException {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8E8E8));
        g.fillRect(0, 0, 256, 256);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port);
        System.out.println("map tiles served at http://localhost:" + server.getAddress().getPort());
    }
}
