// Stand-in for the video host that MainActivity's hostAdres names, which can't be had here: an HTTP
// server on loopback over one folder of numbered videos. A GET of "/" returns a page whose
// <span id="count"> holds how many numbered files (1.mp4, 2.mp4, ...) the folder has, counted at each
// request; a GET of "/N.mp4" returns that file's bytes, and a missing file a 404.
package videohost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VideoHost {

    private final File dir;
    private final HttpServer server;

    /** Serves dir on a free loopback port. */
    public VideoHost(File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The base address to give hostAdres. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.equals("/")) {
            body = ("<html><head><title>Videos</title></head><body><span id=\"count\">" + count()
                    + "</span></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            File video = new File(dir, path.substring(1));
            if (!path.matches("/[0-9]+\\.mp4") || !video.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(video.toPath());
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** How many files 1.mp4, 2.mp4, ... stand in the folder without a gap. */
    private int count() {
        int n = 0;
        while (new File(dir, (n + 1) + ".mp4").isFile()) {
            n++;
        }
        return n;
    }
}
