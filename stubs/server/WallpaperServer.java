// Stand-in for the app's server, which can't be had here: one HTTPS server for its three hosts
// (api.example, catalog.example, images.example; a hosts file points them at this machine). It
// answers the ad config from its settings, and the wallpaper list and the images from a folder:
// the wallpapers of category cid are the image files in the folder's sub-folder named cid.
// Its TLS key is the JVM's javax.net.ssl.keyStore (target/stub.p12, made by the build).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class WallpaperServer {

    public static HttpsServer start(File folder, String appId, String zoneId, int port) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/wp/Api/iklan", exchange -> {
            JSONObject app = new JSONObject();
            try {
                app.put("nama_app", form(exchange).get("nama_app")).put("id_app", appId).put("id_zone", zoneId);
            } catch (Exception e) {
                throw new IOException(e);
            }
            sukses(exchange, new JSONArray().put(app));
        });
        server.createContext("/wp/Api/wall", exchange -> {
            String cid = form(exchange).get("cid");
            File[] images = cid == null ? null : new File(folder, cid).listFiles(File::isFile);
            if (images == null) {
                send(exchange, 404, "no such category".getBytes(), "text/plain");
                return;
            }
            Arrays.sort(images);
            JSONArray data = new JSONArray();
            try {
                for (int i = 0; i < images.length; i++)
                    data.put(new JSONObject().put("id", String.valueOf(i + 1)).put("image", cid + "/" + images[i].getName()));
            } catch (Exception e) {
                throw new IOException(e);
            }
            sukses(exchange, data);
        });
        server.createContext("/upload/", exchange -> {
            File image = new File(folder, exchange.getRequestURI().getPath().substring("/upload/".length()));
            if (image.isFile())
                send(exchange, 200, Files.readAllBytes(image.toPath()), URLConnection.guessContentTypeFromName(image.getName()));
            else
                send(exchange, 404, "no such image".getBytes(), "text/plain");
        });
        server.start();
        return server;
    }

    /** The url-encoded form of a POST. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return form;
    }

    static void sukses(HttpExchange exchange, JSONArray data) throws IOException {
        String body = "{\"pesan\":\"sukses\",\"data\":" + data + "}";
        send(exchange, 200, body.getBytes("UTF-8"), "application/json");
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
